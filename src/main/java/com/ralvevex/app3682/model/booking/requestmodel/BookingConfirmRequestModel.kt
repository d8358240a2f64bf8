/*
 * The request that confirms a booking. It holds the appointment type, a comment, an optional
 * coupon code and how the booking is paid. It also holds one BookingConfirmModel for each booked
 * service.
 */
package com.ralvevex.app3682.model.booking.requestmodel

import com.ralvevex.app3682.model.booking.AppointmentType
import com.ralvevex.app3682.model.booking.payment.BookingPaymentInfo
import com.google.gson.annotations.SerializedName

/**
 * couponCode may be null.
 */
data class BookingConfirmRequestModel(
        @SerializedName("appointmentType") val appointmentType: AppointmentType,
        @SerializedName("comment") val comment: String,
        @SerializedName("couponCode") val couponCode: String?,
        @SerializedName("paymentInfo") val paymentInfo: BookingPaymentInfo,
        @SerializedName("bookings") val bookings: List<BookingConfirmModel>
)
