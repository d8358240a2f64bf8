package com.ralvevex.app3682.util

import android.content.Context
import com.ralvevex.app3682.R
import com.ralvevex.app3682.model.Priceable
import com.ralvevex.app3682.model.settings.Currency
import com.ralvevex.app3682.model.shop.Discountable
import com.ralvevex.app3682.model.shop.productdetails.price.Price
import java.util.Locale

private const val PRICE_PATTERN = "%.2f"
private const val NO_PRICE = 0.0

/**
 * The currency's own symbol followed by the price with two decimals, e.g. "$15.00".
 */
fun formatPrice(currency: Currency, price: Double): String =
    currency.symbolNative + String.format(Locale.US, PRICE_PATTERN, price)

fun formatPrice(currency: Currency, priceable: Priceable): String =
    formatPrice(currency, priceable.price(currency.id))

/**
 * The price after discount in this currency.
 */
fun Currency.formatPrice(discountable: Discountable): String =
    formatPrice(this, discountable.discountedPrice(id))

/**
 * A saving, shown with a leading minus, e.g. "-$5.00".
 */
fun formatDiscountedPrice(currency: Currency, discount: Double): String = "-" + formatPrice(currency, discount)

/**
 * The price listed for this currency; a service without one shows 0.
 */
fun getBookingServiceFormattedPrice(currency: Currency, prices: List<Price>?): String =
    formatPrice(currency, prices?.firstOrNull { it.currencyId == currency.id }?.value ?: NO_PRICE)

/**
 * A duration given in minutes, e.g. "45 min".
 */
fun getBookingServiceDuration(context: Context, durationMinutes: Int): String =
    "$durationMinutes ${context.getString(R.string.MIN)}"

@JvmName("bookingServiceDurationOf")
fun Context.getBookingServiceDuration(durationMinutes: Int): String = getBookingServiceDuration(this, durationMinutes)
