/*
 * Builds the opening chat message for a product, combining a text body with at most one attachment
 * taken from the product's first file. The text is the name, a space, the formatted price and a
 * line break, followed by the product's simple description or a localized fallback string. The
 * attachment's fields depend on the file's attachment type: image, video and YouTube each map them
 * differently, and any other type throws.
 */
package com.ralvevex.app3682.fragment.shop.productdetails

import android.content.Context
import com.ralvevex.app3682.R
import com.ralvevex.app3682.model.chat.ChatInitialMessage
import com.ralvevex.app3682.model.file.ServerAttachmentType
import com.ralvevex.app3682.model.file.geekFile.typeOfAttachment
import com.ralvevex.app3682.model.serverattachment.ServerAttachment
import com.ralvevex.app3682.model.shop.productdetails.product.ProductModel
import com.ralvevex.app3682.model.shop.productdetails.product.firstFile
import com.ralvevex.app3682.model.shop.productdetails.product.simpleDescription

object ProductChatMessageBuilder {
    fun build(context: Context, product: ProductModel, currentFormattedPrice: String) : ChatInitialMessage {
        val productName = product.name
        // For example, name "Tea" and price "$5" start the text as "Tea $5" followed by the system
        // line separator, so the description begins on its own line.
        val initialMessageBuilder = StringBuilder().append(productName).append(" ").append(currentFormattedPrice).append(System.getProperty("line.separator"))
        val simpleDescription = product.simpleDescription()
        if (simpleDescription != null) {
            initialMessageBuilder.append(simpleDescription)
        } else {
            initialMessageBuilder.append(context.getString(R.string.NO_DESCRIPTION))
        }
        val message = ChatInitialMessage(initialMessageBuilder.toString())
        val file = product.firstFile()
        // With no first file the message is returned with only text and no attachment set.
        file?.let {
            when (file.typeOfAttachment()) {
                ServerAttachmentType.IMAGE -> {
                    val serverAttachment = ServerAttachment()
                    serverAttachment.type = ServerAttachmentType.IMAGE
                    serverAttachment.fileName = file.imageName
                    // The display name is made from the product name, e.g. "Tea.jpg", while
                    // fileName keeps the server-side image name.
                    serverAttachment.displayName = "$productName.jpg"
                    message.attachment = serverAttachment
                }
                ServerAttachmentType.VIDEO -> {
                    val serverAttachment = ServerAttachment()
                    serverAttachment.type = ServerAttachmentType.VIDEO
                    serverAttachment.displayName = "$productName.mp4"
                    // For video the image name becomes the thumbnail and the video name becomes
                    // the file to load.
                    serverAttachment.thumbnail = file.imageName
                    serverAttachment.fileName = file.videoName
                    message.attachment = serverAttachment
                }
                ServerAttachmentType.YOUTUBE -> {
                    val serverAttachment = ServerAttachment()
                    serverAttachment.type = ServerAttachmentType.YOUTUBE
                    // In this branch the video name serves as the display name and the url as
                    // fileName; only this branch copies mediaSize.
                    serverAttachment.displayName = file.videoName
                    serverAttachment.fileName = file.url
                    serverAttachment.thumbnail = file.imageName
                    serverAttachment.mediaSize = file.mediaSize
                    message.attachment = serverAttachment
                }
                else -> {
                    // A first file of any other type aborts the whole build, so no message is
                    // returned even though the text was already assembled.
                    throw IllegalArgumentException()
                }
            }
        }
        return message
    }
}
