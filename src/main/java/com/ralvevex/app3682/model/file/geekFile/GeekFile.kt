package com.ralvevex.app3682.model.file.geekFile

import android.os.Parcelable
import com.ralvevex.app3682.model.file.ServerAttachmentType
import com.ralvevex.app3682.model.file.mediasize.MediaSize
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * A media file of a product, section or gallery: an image, a video with its preview image, or a
 * hosted video link (url) with its preview image.
 */
@Parcelize
data class GeekFile(
        @SerializedName("imageName") val imageName: String?,
        @SerializedName("videoName") val videoName: String? = null,
        @SerializedName("mediaSize") val mediaSize: MediaSize? = null,
        @SerializedName("url") val url: String? = null,
        @SerializedName("type") val type: ServerAttachmentType = ServerAttachmentType.IMAGE
) : Parcelable
