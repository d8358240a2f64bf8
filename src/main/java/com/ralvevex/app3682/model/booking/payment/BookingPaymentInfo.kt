package com.ralvevex.app3682.model.booking.payment

import com.google.gson.annotations.SerializedName

/**
 * How a booking is paid: isFull pays the whole price, otherwise the deposit.
 */
data class BookingPaymentInfo(
        @SerializedName("paymentType") val paymentType: PaymentType,
        @SerializedName("currencyId") val currencyId: Int,
        @SerializedName("isFull") val isFull: Boolean,
        @SerializedName("paymentProvider") val paymentProvider: Int
)
