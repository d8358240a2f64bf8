/*
 * Shows one discounted product in a list row: its name and the amount it saves, formatted in the
 * currency the caller passes to bind. Both text views are looked up through the view delegate.
 */
package com.ralvevex.app3682.recycler.holder.shop.productpropose

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3682.R
import com.ralvevex.app3682.model.settings.Currency
import com.ralvevex.app3682.model.shop.coupon.DiscountedProductModel
import com.ralvevex.app3682.util.formatDiscountedPrice
import com.ralvevex.app3682.util.extension.android.view

class ItemDiscountedProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val discountedProductNameTv: TextView by view(R.id.discounted_product_name_tv)
    private val discountedValueTv: TextView by view(R.id.discounted_value_tv)

    fun bind(productModel: DiscountedProductModel, currency: Currency) {
        with (productModel) {
            discountedProductNameTv.text = name
            // Shows the saving, not a price: an old price of 20 and a new price of 15 give 5,
            // formatted in the given currency.
            discountedValueTv.text = formatDiscountedPrice(currency, oldPrice - newPrice)
        }
    }
}
