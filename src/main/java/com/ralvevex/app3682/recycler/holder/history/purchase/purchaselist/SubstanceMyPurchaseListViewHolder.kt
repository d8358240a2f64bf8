/*
 * Purchase row variant that shows every status in one text color and writes the bare id and
 * formatted price with no surrounding template.
 */
package com.ralvevex.app3682.recycler.holder.history.purchase.purchaselist

import android.view.View

import androidx.core.content.ContextCompat

import com.ralvevex.app3682.R
import com.ralvevex.app3682.model.shop.purchase.purchasemodel.PurchaseModel
import com.ralvevex.app3682.util.formatPrice

class SubstanceMyPurchaseListViewHolder(root: View) : BaseMyPurchaseListViewHolder(root) {

    private val statusNewColor = ContextCompat.getColor(root.context, R.color.substance_profile_black_text)

    override fun getStatusNewColor() = statusNewColor

    /**
     * statusNewColor is declared above, so it already holds its color when this initializer runs.
     * All four getters return that one color, so only the label text tells statuses apart.
     */
    private val statusInProgressColor = statusNewColor

    override fun getStatusInProgressColor() = statusInProgressColor

    private val statusDeliveredColor = statusNewColor

    override fun getStatusDeliveredColor() = statusDeliveredColor

    private val statusReturnedColor = statusNewColor

    override fun getStatusReturnedColor() = statusReturnedColor

    override fun bind(model: PurchaseModel) {
        super.bind(model)
        // Unlike the other variant, the id and price are written without the ID or total-price
        // format strings.
        purchaseIdTv.text = model.id.toString()
        priceView.text = formatPrice(model.currency, model.price)
    }
}
