package com.ralvevex.app3682.model.shop.productdetails.dimension

import android.os.Parcelable
import com.ralvevex.app3682.model.Priceable
import com.ralvevex.app3682.model.shop.Discountable
import com.ralvevex.app3682.model.shop.applyDiscount
import com.ralvevex.app3682.model.shop.productdetails.option.Option
import com.ralvevex.app3682.model.shop.productdetails.price.Price
import com.ralvevex.app3682.model.shop.productdetails.price.valueFor
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * One variant of a product (a combination of option values) with its own stock and price.
 * quantityInCart counts how many of it the cart holds.
 */
@Parcelize
data class Dimension(
        @SerializedName("id") val id: Int = 0,
        @SerializedName("options") val options: List<Option> = emptyList(),
        @SerializedName("quantityValue") val quantityValue: Int = 0,
        @SerializedName("prices") val prices: List<Price> = emptyList(),
        @SerializedName("isDiscount") override val isDiscount: Boolean = false,
        @SerializedName("discount") override val discount: Double = 0.0,
        @SerializedName("quantityInCart") var quantityInCart: Int = 0
) : Parcelable, Priceable, Discountable {

    override fun price(currencyId: Int): Double = prices.valueFor(currencyId)

    override fun discountedPrice(currencyId: Int): Double = applyDiscount(price(currencyId))
}

/**
 * True when the cart already holds all of its stock.
 */
val Dimension.isOutOfStock: Boolean
    get() = quantityValue <= quantityInCart
