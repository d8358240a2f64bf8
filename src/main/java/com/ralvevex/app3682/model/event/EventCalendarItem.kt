package com.ralvevex.app3682.model.event

import com.google.gson.annotations.SerializedName
import org.joda.time.LocalDateTime

/**
 * A day of the month that has events.
 */
data class EventCalendarItem(
        @SerializedName("day") val day: LocalDateTime,
        @SerializedName("isEventsExists") val isEventsExists: Boolean
)
