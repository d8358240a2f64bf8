/*
 * Wraps a single ChatIsTypingModel in a data class with value equality.
 */
package com.ralvevex.app3682.model.eventbus.chat

import com.ralvevex.app3682.model.chat.ChatIsTypingModel

data class ChatIsTypingEvent(val isTypingModel: ChatIsTypingModel)
