/*
 * Adds a second price view to the base product row. Once the base has filled everything else, that
 * view shows priceWithDiscount struck through when it differs from price, and is hidden otherwise.
 */
package com.ralvevex.app3682.recycler.holder.history.purchase.purchaseinfoproduct

import android.graphics.Paint
import android.view.View
import android.widget.TextView

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.history.PurchaseAppProduct
import com.ralvevex.app3682.util.extension.android.setVisible

class SubstanceMyPurchaseInfoProductViewHolder(root: View,
                                               menuController: MenuController) : BaseMyPurchaseInfoProductViewHolder(root, menuController) {

    private val productPriceWithDiscount = root.findViewById(R.id.product_price_with_discount) as TextView

    override fun initContent(model: PurchaseAppProduct) {
        super.initContent(model)

        // For example, price 10 with priceWithDiscount 8 shows "8" struck through, while equal
        // values hide the view.
        if (model.price != model.priceWithDiscount) {
            productPriceWithDiscount.setVisible(true)
            // Uses plain toString, without the currency formatting that the base applies to price.
            productPriceWithDiscount.text = model.priceWithDiscount.toString()
            // The flag is ORed in and never cleared, but the view is only visible when the prices
            // differ.
            productPriceWithDiscount.paintFlags = productPriceWithDiscount.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            productPriceWithDiscount.setVisible(false)
        }
    }
}
