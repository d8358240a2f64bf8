package com.ralvevex.app3682.model.account

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * The author of a post, comment or like as the server shows it.
 */
@Parcelize
data class Owner(
        @SerializedName("id") val id: Int,
        @SerializedName("userName") var userName: String?,
        @SerializedName("imageName") var imageName: String?
) : Parcelable
