package com.ralvevex.app3682.model.chat.chatcreatemessage

import com.ralvevex.app3682.model.chat.Member
import com.ralvevex.app3682.model.chat.MemberType
import com.ralvevex.app3682.model.chat.MessageStatus
import com.ralvevex.app3682.model.chat.MessageType
import com.ralvevex.app3682.model.chat.chatmember.ChatMember
import com.ralvevex.app3682.model.chat.chatmessage.ChatMessage

fun conversationMessage(conversationId: String?, body: String) =
        ChatCreateMessage(conversationId = conversationId, body = body)

fun initialWithClients(clientIds: List<Int>, body: String) =
        ChatCreateMessage(body = body, members = clientIds.map { Member(it, MemberType.CLIENT) })

fun initialWithAdmin(body: String) =
        ChatCreateMessage(body = body, members = listOf(Member(null, MemberType.ADMIN)))

/**
 * Sends a failed message again with the same randomId, so it replaces its NOT_SENT copy.
 */
fun fromChatMessage(message: ChatMessage) =
        ChatCreateMessage(message.conversationId, message.body ?: "", message.members,
                message.attachments, message.location, message.randomId)

/**
 * The NOT_SENT copy of this message kept in the room so that it can be retried.
 */
fun ChatCreateMessage.createMessageToRetry(userId: Int, messageType: MessageType): ChatMessage =
        ChatMessage(0, conversationId, System.currentTimeMillis(), true, MessageStatus.NOT_SENT,
                ChatMember(userId, MemberType.CLIENT), messageType, randomId, body, location, members,
                attachments?.toMutableList(), true)
