/*
 * Carries the app-wide settings the server sends. They say which sections are on (shop, booking,
 * albums, feed posting), how the shop behaves (hidden prices, catalog mode, availability), which
 * payment and pickup choices exist, and which links are used for sharing. The class holds no
 * logic; every field maps the JSON key of the same name.
 */
package com.ralvevex.app3682.model.settings

import com.ralvevex.app3682.model.shop.purchase.PaymentProvider
import com.google.gson.annotations.SerializedName

/**
 * No parameter has a default, so building an instance in code needs every value, including the
 * shareConfig object and the paymentProviders list.
 */
data class AppSettings(
        @SerializedName("isPricesHidden") val isPricesHidden: Boolean,
        @SerializedName("isShopAsCatalog") val isShopAsCatalog: Boolean,
        @SerializedName("isShopAvailable") val isShopAvailable: Boolean,
        @SerializedName("isShopAvailableAllTime") val isShopAvailableAllTime: Boolean,
        @SerializedName("isBookingAvailable") val isBookingAvailable: Boolean,
        @SerializedName("isAlbumsOnlyShown") val isAlbumsOnlyShown: Boolean,
        @SerializedName("canUserPostFeed") val canUserPostFeed: Boolean,
        @SerializedName("hideCommentsAndLikes") val hideCommentsAndLikes: Boolean,
        @SerializedName("hasPurchaseFeedback") val hasPurchaseFeedback: Boolean,
        @SerializedName("isCashPaymentAvailable") val isCashPaymentAvailable: Boolean,
        @SerializedName("isCreditCardPaymentAvailable") val isCreditCardPaymentAvailable: Boolean,
        @SerializedName("isDeliveryPaymentAvailable") val isDeliveryPaymentAvailable: Boolean,
        @SerializedName("isPickFromStoreAvailable") val isPickFromStoreAvailable: Boolean,
        @SerializedName("bookingCancellationTimeMs") val bookingCancellationTimeMs: Long,
        @SerializedName("sharedUrl") val sharedUrl: String,
        @SerializedName("shareConfig") val shareConfig: ShareConfig,
        @SerializedName("paymentProviders") val paymentProviders: List<PaymentProvider>
)
