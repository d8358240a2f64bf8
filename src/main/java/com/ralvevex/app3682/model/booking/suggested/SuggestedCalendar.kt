package com.ralvevex.app3682.model.booking.suggested

import com.google.gson.annotations.SerializedName
import org.joda.time.LocalDateTime

/**
 * The free combinations of a service with its additional services, day by day.
 */
data class SuggestedCalendar(@SerializedName("days") val days: List<Day>) {

    data class Day(
            @SerializedName("date") val date: LocalDateTime,
            @SerializedName("combinations") val combinations: List<Combination>
    )
}
