package com.ralvevex.app3682.model.booking.single

import com.google.gson.annotations.SerializedName
import org.joda.time.LocalDateTime

/**
 * The free sessions of a single service, day by day.
 */
data class DefaultCalendar(@SerializedName("days") val days: List<Day>) {

    data class Day(
            @SerializedName("date") val date: LocalDateTime,
            @SerializedName("sessions") val sessions: List<Session>
    )
}
