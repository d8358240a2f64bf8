/*
 * Holds one booked service with its start and end times and the price it was booked at.
 * AppointmentService nests an AppointmentPrice, which pairs an amount with its own currency.
 */
package com.ralvevex.app3682.model.history.appointment

import com.ralvevex.app3682.model.settings.Currency
import com.google.gson.annotations.SerializedName
import org.joda.time.LocalDateTime

/**
 * A booked service; duration is in minutes.
 */
data class AppointmentService(
        @SerializedName("name") val name: String?,
        @SerializedName("duration") val duration: Int,
        @SerializedName("price") val price: AppointmentPrice,
        @SerializedName("startDate") val startDate: LocalDateTime,
        @SerializedName("endDate") val endDate: LocalDateTime
)

/**
 * Amount of one service, in the currency paired with it.
 */
data class AppointmentPrice(
        @SerializedName("currency") val currency: Currency,
        @SerializedName("value") val value: Double
)
