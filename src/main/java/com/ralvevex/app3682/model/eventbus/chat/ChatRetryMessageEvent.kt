/*
 * Keeps a ChatMessage private and exposes it read-only as retryMessage; it is not a data class, so
 * equality is by identity.
 */
package com.ralvevex.app3682.model.eventbus.chat

import com.ralvevex.app3682.model.chat.chatmessage.ChatMessage

class ChatRetryMessageEvent(private val messageToRetry: ChatMessage) {

    val retryMessage: ChatMessage
        get() = messageToRetry

}
