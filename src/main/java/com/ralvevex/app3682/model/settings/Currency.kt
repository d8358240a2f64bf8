package com.ralvevex.app3682.model.settings

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * A currency the app sells in; prices elsewhere are keyed by its id.
 */
@Parcelize
data class Currency(
        @SerializedName("id") val id: Int,
        @SerializedName("code") val code: String,
        @SerializedName("symbolNative") val symbolNative: String
) : Parcelable
