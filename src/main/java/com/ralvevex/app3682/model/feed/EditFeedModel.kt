package com.ralvevex.app3682.model.feed

import com.ralvevex.app3682.model.OpenGraph
import com.ralvevex.app3682.model.serverattachment.ServerAttachment
import com.google.gson.annotations.SerializedName

/**
 * New text, attachments and Open Graph data of the own post id.
 */
data class EditFeedModel(
        @SerializedName("id") var id: Int = 0,
        @SerializedName("description") var description: String? = null,
        @SerializedName("openGraph") var openGraph: OpenGraph? = null,
        @SerializedName("attachments") var attachments: List<ServerAttachment>? = null
)
