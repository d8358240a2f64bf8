package com.ralvevex.app3682.model.booking

import com.ralvevex.app3682.model.history.appointment.appointmentmodel.AppointmentModel
import com.ralvevex.app3682.model.shop.purchase.PurchaseResponse
import com.google.gson.annotations.SerializedName

/**
 * The booking made, and how to pay for it when paid by card.
 */
data class BookingConfirmResponse(
        @SerializedName("bookingConfirmInfo") val bookingConfirmInfo: AppointmentModel,
        @SerializedName("purchaseResponse") val purchaseResponse: PurchaseResponse?
)
