/*
 * Adds a discount badge to the base propose-product row. After the base bind, a product with
 * dimensions takes its badge from the lowest-priced dimension in the current currency. Any other
 * product takes it from its own discount. Every path without a discount hides the badge, so a
 * recycled row never keeps the badge of a previous product.
 */
package com.ralvevex.app3682.recycler.holder.shop.productpropose

import android.view.View
import android.widget.TextView

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.shop.productdetails.additionalproduct.AdditionalProduct
import com.ralvevex.app3682.model.shop.productdetails.baseproductmodel.lowestPriceDimension
import com.ralvevex.app3682.util.extension.android.setVisible

class VioletProposeProductViewHolder(itemView: View, val menuController: MenuController)
    : BaseProposeProductViewHolder(itemView, menuController) {

    override fun bind(model: AdditionalProduct) {
        super.bind(model)
        if (model.hasAnyDimension) {
            // Null when no dimension suits the current currency; the badge is then hidden.
            val dimension = lowestPriceDimension(model, menuController.currency.id)
            if (dimension != null) {
                if (dimension.isDiscounted) {
                    // Converted to Int because the badge string takes a whole-number value.
                    val discountValue = dimension.discount.toInt()
                    showDiscountView(discountValue, itemView.findViewById(R.id.discountBadgeView))
                } else itemView.findViewById<TextView>(R.id.discountBadgeView).setVisible(false)
            } else itemView.findViewById<TextView>(R.id.discountBadgeView).setVisible(false)
        } else {
            if (model.isDiscounted) {
                val discountValue = model.discount.toInt()
                showDiscountView(discountValue, itemView.findViewById(R.id.discountBadgeView))
            } else itemView.findViewById<TextView>(R.id.discountBadgeView).setVisible(false)
        }
    }

    private fun showDiscountView(discountValue: Int, discountBadgeView: TextView) {
        discountBadgeView.setVisible(true)
        // The placeholder string takes the discount value as its format argument.
        discountBadgeView.text = discountBadgeView.context.getString(
                R.string.DISCOUNT_BADGE_PLACEHOLDER,
                discountValue)
    }
}
