/*
 * Wraps one ChatSeenModel, so two instances are equal when their models are equal.
 */
package com.ralvevex.app3682.model.eventbus.chat

import com.ralvevex.app3682.model.chat.ChatSeenModel

data class ChatMessageSeenEvent(val seenModel: ChatSeenModel)
