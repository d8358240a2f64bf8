/*
 * Helpers that read a message's attachments. A null attachment list counts as having no
 * attachments.
 */
package com.ralvevex.app3682.model.chat.chatmessage

import com.ralvevex.app3682.model.serverattachment.ServerAttachment

fun ChatMessage.getFirstAttachment(): ServerAttachment? = attachments?.firstOrNull()

fun hasOnlyOneAttachment(message: ChatMessage): Boolean = message.attachments?.size == 1
