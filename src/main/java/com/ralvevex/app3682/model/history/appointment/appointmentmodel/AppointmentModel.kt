package com.ralvevex.app3682.model.history.appointment.appointmentmodel

import com.ralvevex.app3682.model.history.appointment.AppointmentService
import com.ralvevex.app3682.model.history.appointment.AppointmentStaff
import com.ralvevex.app3682.model.settings.Currency
import com.google.gson.annotations.SerializedName
import org.joda.time.LocalDateTime

/**
 * A booking of the user. bookingInfoId is the cursor and detail id, referenceNumber identifies the
 * booking when it is declined; duration is in minutes.
 */
data class AppointmentModel(
        @SerializedName("bookingInfoId") val bookingInfoId: Int,
        @SerializedName("bookingId") val bookingId: Int,
        @SerializedName("referenceNumber") val referenceNumber: String,
        @SerializedName("bookingDate") val bookingDate: LocalDateTime,
        @SerializedName("status") var status: AppointmentStatus,
        @SerializedName("isAbleToCancel") val isAbleToCancel: Boolean,
        @SerializedName("appointmentServices") val appointmentServices: List<AppointmentService>?,
        @SerializedName("appointmentStaffs") val appointmentStaffs: List<AppointmentStaff>?,
        @SerializedName("currency") val currency: Currency,
        @SerializedName("price") val price: Double,
        @SerializedName("deposit") val deposit: Double,
        @SerializedName("discount") val discount: Double,
        @SerializedName("duration") val duration: Int
)
