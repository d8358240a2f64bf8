/*
 * Data class wrapping one ChatMessage and implementing the member-less Event interface.
 */
package com.ralvevex.app3682.model.eventbus.chat

import com.ralvevex.app3682.model.chat.chatmessage.ChatMessage
import com.ralvevex.app3682.model.eventbus.Event

data class ChatMessageReceivedEvent(val chatMessage: ChatMessage) : Event
