package com.ralvevex.app3682.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * The og:title, og:description, og:image and og:url tags of a linked page.
 */
@Parcelize
data class OpenGraph(
        @SerializedName("title") val title: String?,
        @SerializedName("description") val description: String?,
        @SerializedName("image") val image: String?,
        @SerializedName("url") val url: String?
) : Parcelable
