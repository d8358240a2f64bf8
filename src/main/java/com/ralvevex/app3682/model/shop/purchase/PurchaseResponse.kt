package com.ralvevex.app3682.model.shop.purchase

import com.google.gson.annotations.SerializedName

/**
 * The answer to a purchase or booking: with a redirectUrl (or parameters) the payment continues on
 * the provider's web page, otherwise it is done.
 */
data class PurchaseResponse(
        @SerializedName("paymentProviderType") val paymentProviderType: PaymentProviderType?,
        @SerializedName("redirectUrl") val redirectUrl: String?,
        @SerializedName("parameters") val parameters: String?
)
