package com.ralvevex.app3682.model.chat.chatcreatemessage

import com.ralvevex.app3682.model.Location
import com.ralvevex.app3682.model.chat.Member
import com.ralvevex.app3682.model.serverattachment.ServerAttachment
import com.ralvevex.app3682.util.generateChatRandomId
import com.google.gson.annotations.SerializedName

/**
 * A message to send. Without a conversationId the server opens a new conversation with members.
 * randomId is echoed back by the server, so the sent message replaces its local copy.
 */
data class ChatCreateMessage(
        @SerializedName("conversationId") val conversationId: String? = null,
        @SerializedName("body") val body: String,
        @SerializedName("members") val members: List<Member>? = null,
        @SerializedName("attachments") var attachments: List<ServerAttachment>? = null,
        @SerializedName("location") var location: Location? = null,
        @SerializedName("randomId") val randomId: String = generateChatRandomId()
)
