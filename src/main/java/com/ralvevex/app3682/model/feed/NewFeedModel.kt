package com.ralvevex.app3682.model.feed

import com.ralvevex.app3682.model.OpenGraph
import com.ralvevex.app3682.model.serverattachment.ServerAttachment
import com.google.gson.annotations.SerializedName

/**
 * A post to publish.
 */
data class NewFeedModel(
        @SerializedName("description") var description: String? = null,
        @SerializedName("openGraph") var openGraph: OpenGraph? = null,
        @SerializedName("attachments") var attachments: List<ServerAttachment>? = null
)
