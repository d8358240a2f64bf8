package com.ralvevex.app3682.model

/**
 * Anything with a price per currency.
 */
interface Priceable {
    fun price(currencyId: Int): Double
}
