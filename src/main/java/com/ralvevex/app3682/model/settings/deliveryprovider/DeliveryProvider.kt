/*
 * Describes a shipment provider and reads its amounts per currency. Both the free-shipping
 * threshold and the shipping fee come from a Price list that valueFor looks up by currency id.
 */
package com.ralvevex.app3682.model.settings.deliveryprovider

import android.os.Parcelable
import com.ralvevex.app3682.model.shop.productdetails.price.Price
import com.ralvevex.app3682.model.shop.productdetails.price.valueFor
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * A shipment provider. With isMinimumPriceEnabled, orders of at least minPrices (in the order's
 * currency) ship free.
 */
@Parcelize
data class DeliveryProvider(
        @SerializedName("id") val id: Int,
        @SerializedName("name") val name: String,
        @SerializedName("isMinimumPriceEnabled") val isMinimumPriceEnabled: Boolean,
        @SerializedName("minPrices") val minPrices: List<Price>,
        @SerializedName("prices") val prices: List<Price>
) : Parcelable

/**
 * The threshold in the order's currency. This function ignores isMinimumPriceEnabled, so compare
 * against it only when that flag is set.
 */
fun DeliveryProvider.minPriceForFreeShipping(currencyId: Int): Double = minPrices.valueFor(currencyId)

fun DeliveryProvider.shippingPrice(currencyId: Int): Double = prices.valueFor(currencyId)

