package com.ralvevex.app3682.model.settings

import com.google.gson.annotations.SerializedName

/**
 * A marketing popup; delay is in seconds. The action button shows only with both buttonTitle and
 * url.
 */
data class AppPopup(
        @SerializedName("title") val title: String?,
        @SerializedName("description") val description: String?,
        @SerializedName("image") val image: String?,
        @SerializedName("delay") val delay: Int,
        @SerializedName("buttonTitle") val buttonTitle: String?,
        @SerializedName("url") val url: String?,
        @SerializedName("trigger") val trigger: TriggerType
)
