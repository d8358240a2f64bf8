package com.ralvevex.app3682.model.file

import android.os.Parcelable
import com.ralvevex.app3682.model.file.attachmentmodel.AttachmentModel
import com.ralvevex.app3682.model.serverattachment.ServerAttachment
import kotlinx.android.parcel.Parcelize

/**
 * An attachment of a post being written: either a local file still to upload or a file the server
 * already holds. Exactly one of the two is set.
 */
@Parcelize
data class FeedAttachment(
        val localAttachment: AttachmentModel?,
        val serverAttachment: ServerAttachment?
) : Parcelable {

    companion object {
        @JvmStatic
        fun newLocalAttachmentInstance(attachment: AttachmentModel) = FeedAttachment(attachment, null)

        @JvmStatic
        fun newServerAttachmentInstance(attachment: ServerAttachment) = FeedAttachment(null, attachment)
    }
}
