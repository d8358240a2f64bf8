/*
 * How a booking is paid, by card or in cash; it is sent as "0" or "1".
 */
package com.ralvevex.app3682.model.booking.payment

import com.google.gson.annotations.SerializedName

enum class PaymentType {

    @SerializedName("0")
    CREDIT_CARD,

    @SerializedName("1")
    CASH
}
