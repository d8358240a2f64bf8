package com.ralvevex.app3682.model.booking.requestmodel

import com.google.gson.annotations.SerializedName
import org.joda.time.LocalDateTime

/**
 * Asks for the recommended days from time on.
 */
data class SuggestedDatesRequestModel(
        @SerializedName("additionalServiceIds") val additionalServiceIds: List<Int>,
        @SerializedName("time") val time: LocalDateTime,
        @SerializedName("group") val group: Boolean
)
