/*
 * Base for product list cells that owns the discount badge. Subclasses fill their own views and
 * then call bind here, which shows or hides the badge. A product with dimensions takes its
 * discount only from its first dimension. Otherwise the product's own discount flag and value are
 * used.
 */
package com.ralvevex.app3682.recycler.holder.shop.productlist

import android.view.View
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.shop.productdetails.product.ProductModel
import com.ralvevex.app3682.util.extension.android.setVisible

abstract class BaseProductListViewHolder(itemView: View,
                                         val menuController: MenuController)
    : RecyclerView.ViewHolder(itemView) {

    private val discountBadgeView: TextView = itemView.findViewById(R.id.discountBadgeView)

    /**
     * Overrides must call this so the badge is refreshed for every bound product.
     */
    @CallSuper
    open fun bind(model: ProductModel) {
        showDiscountBadgeIfNeed(model, discountBadgeView)
    }

    private fun showDiscountBadgeIfNeed(model: ProductModel, discountBadgeView: TextView) {
        if (model.hasAnyDimension) {
            // If hasAnyDimension is true but the list is null or empty, dimension is null and the
            // badge is hidden.
            val dimension = model.dimensions?.firstOrNull()

            if (dimension != null && dimension.isDiscounted) {
                showDiscountView(dimension.discount.toInt(), discountBadgeView)
            } else {
                discountBadgeView.setVisible(false)
            }

        } else {
            if (model.isDiscounted) {
                showDiscountView(model.discount.toInt(), discountBadgeView)
            } else {
                discountBadgeView.setVisible(false)
            }
        }
    }

    private fun showDiscountView(discount: Int, discountBadgeView: TextView) {
        discountBadgeView.setVisible(true)
        discountBadgeView.text = discountBadgeView.context.getString(R.string.DISCOUNT_BADGE_PLACEHOLDER, discount)
    }
}
