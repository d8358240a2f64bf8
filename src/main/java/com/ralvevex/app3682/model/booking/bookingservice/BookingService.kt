package com.ralvevex.app3682.model.booking.bookingservice

import android.os.Parcelable
import com.ralvevex.app3682.model.booking.AdditionalService
import com.ralvevex.app3682.model.shop.coupon.Discount
import com.ralvevex.app3682.model.shop.productdetails.price.Price
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * A bookable service; duration is in minutes. discountedPrices are its own sale prices (none when
 * not on sale) and couponDiscounts the amounts an applied coupon takes off.
 */
@Parcelize
data class BookingService(
        @SerializedName("id") val id: Int,
        @SerializedName("title") val title: String,
        @SerializedName("description") val description: String,
        @SerializedName("image") val image: String?,
        @SerializedName("duration") val duration: Int,
        @SerializedName("isGroupAppointment") val isGroupAppointment: Boolean,
        @SerializedName("prices") val prices: List<Price>,
        @SerializedName("discountedPrices") val discountedPrices: List<Price>?,
        @SerializedName("deposits") val deposits: List<Price>,
        @SerializedName("additionalServices") val additionalServices: List<AdditionalService>,
        @SerializedName("couponDiscounts") var couponDiscounts: List<Discount>? = null
) : Parcelable

/**
 * What the service costs in each currency of its prices: the sale price (or the price) less the
 * coupon discount, never below 0.
 */
fun BookingService.calculateFinalPrices(): List<Price> = prices.map { price ->
    val salePrice = discountedPrices?.firstOrNull { it.currencyId == price.currencyId }?.value ?: price.value
    val couponDiscount = couponDiscounts?.firstOrNull { it.currencyId == price.currencyId }?.value ?: 0.0
    Price(price.currencyId, (salePrice - couponDiscount).coerceAtLeast(0.0))
}

fun BookingService.isDiscounted(): Boolean =
        calculateFinalPrices().zip(prices).any { (final, price) -> final.value < price.value }

/**
 * How many percent below its price the service comes, by currency id.
 */
fun BookingService.calculateDiscountPercent(): Map<Int, Double> =
        calculateFinalPrices().zip(prices).associate { (final, price) ->
            price.currencyId to if (price.value > 0) (price.value - final.value) * 100 / price.value else 0.0
        }
