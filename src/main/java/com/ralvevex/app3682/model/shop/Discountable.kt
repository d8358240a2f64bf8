package com.ralvevex.app3682.model.shop

/**
 * Something sold with an optional percent discount (discount = 15.0 takes 15% off).
 */
interface Discountable {

    val isDiscount: Boolean

    val discount: Double

    /** The price after the discount in this currency; the plain price when not discounted. */
    fun discountedPrice(currencyId: Int): Double

    val isDiscounted: Boolean
        get() = isDiscount && discount > 0
}

/**
 * price less the discount percent when discounted.
 */
fun Discountable.applyDiscount(price: Double): Double =
        if (isDiscounted) price * (100 - discount) / 100 else price
