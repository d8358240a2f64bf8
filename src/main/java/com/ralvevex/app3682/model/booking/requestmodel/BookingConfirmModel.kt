package com.ralvevex.app3682.model.booking.requestmodel

import com.google.gson.annotations.SerializedName
import org.joda.time.LocalDateTime

/**
 * One booked service; no staffId lets the business choose.
 */
data class BookingConfirmModel(
        @SerializedName("serviceId") val serviceId: Int,
        @SerializedName("staffId") val staffId: Int?,
        @SerializedName("time") val time: LocalDateTime
)
