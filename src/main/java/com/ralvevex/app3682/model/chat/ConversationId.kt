/*
 * Wraps a nullable conversation id as a JSON object under "conversationId".
 */
package com.ralvevex.app3682.model.chat

import com.google.gson.annotations.SerializedName

data class ConversationId(
        @SerializedName("conversationId") val conversationId: String?
)
