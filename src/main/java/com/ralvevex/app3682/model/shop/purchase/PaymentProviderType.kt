package com.ralvevex.app3682.model.shop.purchase

import com.google.gson.annotations.SerializedName

/**
 * The web payment service a card payment goes through; value() is its code on the wire.
 */
enum class PaymentProviderType(private val value: Int) {

    @SerializedName("0")
    NONE(0),

    @SerializedName("1")
    CREDIT_GUARD(1),

    @SerializedName("2")
    PAY_PAL(2),

    @SerializedName("3")
    LIQ_PAY(3),

    @SerializedName("4")
    VISA(4);

    fun value(): Int = value
}
