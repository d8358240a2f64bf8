package com.ralvevex.app3682.model.booking.requestmodel

import com.google.gson.annotations.SerializedName
import org.joda.time.LocalDateTime

/**
 * The window of free times asked for, for the service and its additional services.
 */
data class CalendarRequestModel(
        @SerializedName("startTime") val startTime: LocalDateTime,
        @SerializedName("endTime") val endTime: LocalDateTime,
        @SerializedName("additionalServiceIds") val additionalServiceIds: List<Int>,
        @SerializedName("group") val group: Boolean
)
