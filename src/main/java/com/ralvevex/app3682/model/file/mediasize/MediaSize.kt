package com.ralvevex.app3682.model.file.mediasize

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Pixel size of an image or video; 0 means unknown.
 */
@Parcelize
data class MediaSize(
        @SerializedName("width") val width: Int,
        @SerializedName("height") val height: Int
) : Parcelable
