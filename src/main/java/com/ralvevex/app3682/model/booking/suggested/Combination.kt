package com.ralvevex.app3682.model.booking.suggested

import com.ralvevex.app3682.model.booking.Staff
import com.ralvevex.app3682.model.booking.bookingservice.BookingService
import com.google.gson.annotations.SerializedName
import org.joda.time.LocalDateTime

/**
 * A start time for the service with staff, followed by the additional services that fit after it
 * (in combinations).
 */
data class Combination(
        @SerializedName("staff") val staff: Staff,
        @SerializedName("service") val service: BookingService,
        @SerializedName("startTime") val startTime: LocalDateTime,
        @SerializedName("combinations") val combinations: List<Combination>
)
