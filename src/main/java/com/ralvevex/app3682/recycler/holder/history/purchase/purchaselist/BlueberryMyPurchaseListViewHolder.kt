/*
 * Purchase row variant that gives each of the four statuses its own color resource and wraps the
 * id and the total price in format strings.
 */
package com.ralvevex.app3682.recycler.holder.history.purchase.purchaselist

import android.view.View

import androidx.core.content.ContextCompat

import com.ralvevex.app3682.R
import com.ralvevex.app3682.model.shop.purchase.purchasemodel.PurchaseModel
import com.ralvevex.app3682.util.formatPrice

class BlueberryMyPurchaseListViewHolder(root: View) : BaseMyPurchaseListViewHolder(root) {

    /**
     * Colors are resolved once from the row's context when the holder is built, and the getters
     * return these same values on every bind.
     */
    private val statusNewColor = ContextCompat.getColor(root.context, R.color.purchase_status_new)

    private val statusInProgressColor = ContextCompat.getColor(root.context, R.color.purchase_status_in_progress)

    private val statusDeliveredColor = ContextCompat.getColor(root.context, R.color.purchase_status_delivered)

    private val statusReturnedColor = ContextCompat.getColor(root.context, R.color.purchase_status_returned)

    override fun getStatusNewColor() = statusNewColor

    override fun getStatusInProgressColor() = statusInProgressColor

    override fun getStatusDeliveredColor() = statusDeliveredColor

    override fun getStatusReturnedColor() = statusReturnedColor

    override fun bind(model: PurchaseModel) {
        super.bind(model)
        // Runs after super.bind, so the date and status are already set. The id becomes a string
        // inside the ID format string, and the price is formatted with the order's currency before
        // going into the total-price template.
        purchaseIdTv.text = purchaseIdTv.context.getString(R.string.ID, model.id.toString())
        priceView.text = priceView.context.getString(R.string.PURCHASE_TOTAL_PRICE_BLUEBERRY, formatPrice(model.currency, model.price))
    }
}
