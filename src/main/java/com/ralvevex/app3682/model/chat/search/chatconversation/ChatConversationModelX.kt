/*
 * Turns a single chat message into a conversation search entry.
 */
package com.ralvevex.app3682.model.chat.search.chatconversation

import com.ralvevex.app3682.model.chat.chatmessage.ChatMessage

/**
 * Sets one new message, the client-to-client type and the message owner as the only member.
 */
fun fromMessage(message: ChatMessage): ChatConversationModel {
    return ChatConversationModel(id = message.conversationId,
            amountOfNewMessages = 1,
            type = ChatConversationModel.Type.CLIENT_TO_CLIENT,
            lastMessage = message,
            members = arrayListOf(message.owner))
}
