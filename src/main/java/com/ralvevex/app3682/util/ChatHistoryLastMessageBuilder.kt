/*
 * Builds the preview text for a conversation's last message. If the message has a non-empty body,
 * that body is used as is. Otherwise the attachments are counted per type value, and one localized
 * label is added for each type present. A location label is used only when there are no
 * attachments.
 */
package com.ralvevex.app3682.util

import android.content.Context
import com.ralvevex.app3682.R
import com.ralvevex.app3682.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app3682.model.file.ServerAttachmentType
import com.ralvevex.app3682.model.serverattachment.ServerAttachment
import com.ralvevex.app3682.util.extension.sortHashMapByValue

/**
 * An empty body counts the same as a null body. Both send the call to the attachment and location
 * labels.
 */
fun getLastMessageChatHistory(model: ChatConversationModel, context: Context): String {
    val lastMessage = model.lastMessage?.body
    return if (lastMessage.isNullOrEmpty()) {
        getLastMessageString(model, context)
    } else {
        lastMessage!!
    }
}

private fun getLastMessageString(model: ChatConversationModel, context: Context): String {
    // This requires that lastMessage and its attachments list are not null. Either `!!` throws
    // otherwise.
    val attachmentMap = getAttachmentsMessage(model.lastMessage!!.attachments!!)
    val attachmentsMessageString = StringBuilder()
    val location = model.lastMessage!!.location
    // Labels are appended in the order the counted map iterates, with no separator. For example,
    // two images and one video give the image label followed by the video label. A type value that
    // none of the four branches match adds nothing. With no attachments and no location, the
    // result is an empty string.
    if (attachmentMap.size > 0) {
        for (attachment in attachmentMap) {
            when (attachment.key) {
                ServerAttachmentType.IMAGE.value -> attachmentsMessageString
                    .append(context.getString(R.string.ATTACHMENT_IMAGE))

                ServerAttachmentType.VIDEO.value -> attachmentsMessageString
                    .append(context.getString(R.string.ATTACHMENT_VIDEO))

                ServerAttachmentType.AUDIO.value -> attachmentsMessageString
                    .append(context.getString(R.string.ATTACHMENT_AUDIO))

                ServerAttachmentType.FILE.value -> attachmentsMessageString
                    .append(context.getString(R.string.ATTACHMENT_FILE))
            }
        }
    } else if (location != null) {
        attachmentsMessageString
            .append(context.getString(R.string.LOCATION))
    }
    return attachmentsMessageString.toString()
}

/**
 * Counts attachments by their type value. For example, [IMAGE, IMAGE, FILE] gives {IMAGE.value=2,
 * FILE.value=1}. The counts then go through sortHashMapByValue before they are returned.
 */
private fun getAttachmentsMessage(attachments: MutableList<ServerAttachment>): HashMap<Int, Int> {
    val attachmentsRating = HashMap<Int, Int>()
    for (attachment in attachments) {
        if (attachmentsRating.containsKey(attachment.type.value)) {
            val attachmentCount = attachmentsRating[attachment.type.value]
            attachmentsRating[attachment.type.value] = attachmentCount!! + 1
        } else {
            attachmentsRating[attachment.type.value] = 1
        }
    }
    return sortHashMapByValue(attachmentsRating)
}
