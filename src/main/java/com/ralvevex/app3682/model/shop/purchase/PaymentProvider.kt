package com.ralvevex.app3682.model.shop.purchase

import com.google.gson.annotations.SerializedName

/**
 * A card payment option the business offers.
 */
data class PaymentProvider(
        @SerializedName("name") val name: String,
        @SerializedName("type") val type: PaymentProviderType
)
