/*
 * Holds a nullable conversation id; null is a valid value to store.
 */
package com.ralvevex.app3682.model.eventbus.chat

data class ChatOpenedEvent(val conversationId: String?)
