package com.ralvevex.app3682.model.settings

import com.google.gson.annotations.SerializedName

/**
 * Where a marketing popup shows: ANY on start, the others when their section opens.
 */
enum class TriggerType {
    @SerializedName("0") ANY,
    @SerializedName("1") FEED,
    @SerializedName("2") SHOP,
    @SerializedName("3") BOOKING,
    @SerializedName("4") EVENTS,
    @SerializedName("5") ABOUT_US,
    @SerializedName("6") PROFILE
}
