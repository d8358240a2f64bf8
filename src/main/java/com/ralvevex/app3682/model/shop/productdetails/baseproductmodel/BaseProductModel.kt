package com.ralvevex.app3682.model.shop.productdetails.baseproductmodel

import com.ralvevex.app3682.model.Priceable
import com.ralvevex.app3682.model.shop.Discountable
import com.ralvevex.app3682.model.shop.applyDiscount
import com.ralvevex.app3682.model.shop.productdetails.dimension.Dimension
import com.ralvevex.app3682.model.shop.productdetails.price.Price
import com.ralvevex.app3682.model.shop.productdetails.price.valueFor

/**
 * What product lists show of a product: its prices, its discount and its dimensions, of which the
 * user may have picked one.
 */
interface BaseProductModel : Priceable, Discountable {

    val prices: List<Price>?

    val dimensions: List<Dimension>?

    var pickedDimension: Dimension?

    val hasAnyDimension: Boolean
        get() = !dimensions.isNullOrEmpty()

    override fun price(currencyId: Int): Double = prices.valueFor(currencyId)

    override fun discountedPrice(currencyId: Int): Double = applyDiscount(price(currencyId))
}

/**
 * True when every dimension costs the same (after discount) in this currency.
 */
fun BaseProductModel.isDimensionPriceSame(currencyId: Int): Boolean =
        dimensions.orEmpty().map { it.discountedPrice(currencyId) }.distinct().size <= 1

/**
 * The dimension that costs least after discount; null without dimensions.
 */
fun BaseProductModel.lowestPriceDimension(currencyId: Int): Dimension? =
        dimensions?.minByOrNull { it.discountedPrice(currencyId) }

@JvmName("lowestPriceDimensionOf")
fun lowestPriceDimension(model: BaseProductModel, currencyId: Int): Dimension? = model.lowestPriceDimension(currencyId)
