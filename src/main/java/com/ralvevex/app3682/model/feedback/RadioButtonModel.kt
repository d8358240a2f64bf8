package com.ralvevex.app3682.model.feedback

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * One answer variant of a radio or emoji question; imageName is set for emoji variants.
 */
@Parcelize
data class RadioButtonModel(
        @SerializedName("id") val id: Int,
        @SerializedName("text") val text: String?,
        @SerializedName("imageName") val imageName: String? = null
) : Parcelable
