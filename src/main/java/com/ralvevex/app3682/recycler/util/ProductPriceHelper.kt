/*
 * Renders a product's price into text views for list rows and detail screens. Each entry point
 * picks one price source: a dimension when the product has dimensions, otherwise the product
 * itself. Discounted sources go through updateDiscountPrice, which shows the original price struck
 * through in oldPriceView and the discounted price in priceView. Other sources go through
 * updatePrice, which hides oldPriceView. When prices are hidden, only priceView is hidden and the
 * other views are left as they were.
 */
package com.ralvevex.app3682.recycler.util

import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.Priceable
import com.ralvevex.app3682.model.settings.Currency
import com.ralvevex.app3682.model.shop.Discountable
import com.ralvevex.app3682.model.shop.productdetails.baseproductmodel.BaseProductModel
import com.ralvevex.app3682.model.shop.productdetails.baseproductmodel.isDimensionPriceSame
import com.ralvevex.app3682.model.shop.productdetails.baseproductmodel.lowestPriceDimension
import com.ralvevex.app3682.model.shop.productdetails.dimension.Dimension
import com.ralvevex.app3682.model.shop.productdetails.product.ProductModel
import com.ralvevex.app3682.util.formatPrice
import com.ralvevex.app3682.util.extension.android.setVisible
import android.graphics.Paint
import android.widget.TextView

/**
 * List variant. The caller supplies the currency, and a dimension is found from the model itself.
 */
fun showListProductPrices(isPriceHidden: Boolean, model: BaseProductModel, currency: Currency,
                          startFromLabel: TextView?, priceView: TextView, oldPriceView: TextView?) {
    val isDimensionPriceSame = model.isDimensionPriceSame(currency.id)
    if (isPriceHidden) {
        priceView.setVisible(false)
        return
    }
    priceView.setVisible(true)
    // The "start from" label appears only when dimensions exist and their prices differ in this
    // currency.
    startFromLabel?.setVisible(model.hasAnyDimension && !isDimensionPriceSame)
    if (model.hasAnyDimension) {
        // A picked dimension wins; otherwise the first listed dimension is shown.
        var dimension: Dimension? = model.pickedDimension
        if (dimension == null) {
            dimension = model.dimensions?.first()
        }
        if (dimension != null) {
            if (dimension.isDiscount) {
                // The dimension is passed as both the Priceable and the Discountable, so the old
                // and new prices come from the same object.
                updateDiscountPrice(oldPriceView, priceView, currency, dimension, dimension)
            } else {
                updatePrice(oldPriceView, priceView, currency, dimension)
            }
        } else {
            // Reached when nothing is picked and the dimension list is null. Only priceView is set
            // here, with the plain lowest price.
            val lowestDimension = model.lowestPriceDimension(currency.id)!!
            priceView.text = formatPrice(currency, lowestDimension.price(currency.id))
        }
    } else if (model.isDiscount) {
        updateDiscountPrice(oldPriceView, priceView, currency, model, model)
    } else {
        updatePrice(oldPriceView, priceView, currency, model)
    }
}

/**
 * Detail variant. Only the dimension the caller passes is used; with a null dimension the
 * product-level price is shown even if dimensions exist.
 */
fun initPriceProductDetails(isPriceHidden: Boolean, model: ProductModel, menuController: MenuController,
                            dimension: Dimension?, priceView: TextView, oldPriceView: TextView?) {
    // Resolved before the hidden check, so the currency lookup runs on every call.
    val currency = getValidCurrency(menuController)
    if (isPriceHidden) {
        priceView.setVisible(false)
        return
    }
    if (model.hasAnyDimension && dimension != null) {
        if (dimension.isDiscount) {
            updateDiscountPrice(oldPriceView, priceView, currency, dimension, dimension)
        } else {
            updatePrice(oldPriceView, priceView, currency, dimension)
        }
    } else if (model.isDiscount) {
        updateDiscountPrice(oldPriceView, priceView, currency, model, model)
    } else {
        updatePrice(oldPriceView, priceView, currency, model)
    }
}

fun initPriceProductDetails(isPriceHidden: Boolean, model: ProductModel, menuController: MenuController,
                            priceView: TextView, oldPriceView: TextView) {
    // Always passes a null dimension, so this overload shows the product-level price.
    initPriceProductDetails(isPriceHidden, model, menuController, null, priceView, oldPriceView)
}

// Falls back to the first available currency when the selected one is not available
fun getValidCurrency(menuController: MenuController): Currency {
    val currency = menuController.currency
    val availableCurrencies = menuController.appConfigStorage.availableCurrencies
    var isValid = false
    if (!availableCurrencies.isNullOrEmpty()) {
        // The selected currency counts as valid only when its id matches an available one. For
        // example, selected id 3 against available ids [1, 3] is valid.
        isValid = availableCurrencies.any { it.id == currency.id }
    }
    return if (isValid) currency else availableCurrencies.first()
}

/**
 * Hides the old-price view so no strike-through price is left from an earlier discounted bind.
 */
private fun updatePrice(oldPriceView: TextView?, priceView: TextView, currency: Currency, priceable: Priceable) {
    oldPriceView?.setVisible(false)
    priceView.text = formatPrice(currency, priceable.price(currency.id))
}

private fun updateDiscountPrice(oldPriceView: TextView?, priceView: TextView, currency: Currency,
                                priceable: Priceable, discountable: Discountable) {
    oldPriceView?.apply {
        setVisible(true)
        // The bitwise or keeps the existing paint flags, and repeating it on a recycled view
        // leaves the flag set once.
        paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        text = formatPrice(currency, priceable.price(currency.id))
    }
    priceView.text = formatPrice(currency, discountable.discountedPrice(currency.id))
}
