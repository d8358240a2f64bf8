package com.ralvevex.app3682.model.booking.single

import com.ralvevex.app3682.model.booking.Staff
import com.ralvevex.app3682.model.booking.bookingservice.BookingService
import com.google.gson.annotations.SerializedName
import org.joda.time.LocalDateTime

/**
 * A stretch of time in which staff is free to give the service.
 */
data class Session(
        @SerializedName("staff") val staff: Staff,
        @SerializedName("service") val service: BookingService,
        @SerializedName("startTime") val startTime: LocalDateTime,
        @SerializedName("endTime") val endTime: LocalDateTime
)
