package com.ralvevex.app3682.model.serverattachment

import android.os.Parcelable
import com.ralvevex.app3682.model.file.ServerAttachmentType
import com.ralvevex.app3682.model.file.mediasize.MediaSize
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * A file attached to a feed post, chat message, event or page section as the server stores it.
 * For hosted videos (YOUTUBE, YOUKU) url holds the link.
 */
@Parcelize
data class ServerAttachment(
        @SerializedName("id") var id: Int? = null,
        @SerializedName("displayName") var displayName: String? = null,
        @SerializedName("url") var url: String? = null,
        @SerializedName("fileName") var fileName: String? = null,
        @SerializedName("mediaSize") var mediaSize: MediaSize? = null,
        @SerializedName("thumbnail") var thumbnail: String? = null,
        @SerializedName("type") var type: ServerAttachmentType = ServerAttachmentType.IMAGE,
        @SerializedName("fileSize") var fileSize: Long? = null,
        @SerializedName("duration") var duration: Long? = null,
        @SerializedName("mimeType") var mimeType: String? = null,
        @SerializedName("createdOn") var createdOn: Long? = null
) : Parcelable
