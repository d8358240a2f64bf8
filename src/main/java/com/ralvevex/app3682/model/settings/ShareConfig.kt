package com.ralvevex.app3682.model.settings

import com.google.gson.annotations.SerializedName

/**
 * app is the link to the app itself; a feed link is feedPattern with replaceableKey replaced by
 * the feed id.
 */
data class ShareConfig(
        @SerializedName("app") val app: String,
        @SerializedName("feedPattern") val feedPattern: String?,
        @SerializedName("replaceableKey") val replaceableKey: String?
)
