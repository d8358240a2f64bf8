package com.ralvevex.app3682.model.chat

import com.google.gson.annotations.SerializedName

/**
 * Marks the messages of a conversation as seen up to messageId.
 */
data class ChatSeenModel(
        @SerializedName("conversationId") val conversationId: String?,
        @SerializedName("messageId") val messageId: Int
)
