/*
 * Shared base for purchase-history rows. It looks up the date, id, price and status views once per
 * holder. Its bind fills the date and status, and subclasses fill the id and price after calling
 * super. The status label is chosen here, while its color comes from four abstract getters, so
 * each subclass picks its own palette.
 */
package com.ralvevex.app3682.recycler.holder.history.purchase.purchaselist

import android.view.View
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3682.R
import com.ralvevex.app3682.model.shop.purchase.purchasemodel.PurchaseModel
import com.ralvevex.app3682.util.getDotDate

abstract class BaseMyPurchaseListViewHolder(root: View) : RecyclerView.ViewHolder(root) {

    private val purchaseDateView: TextView = root.findViewById(R.id.purchase_date)
    /**
     * Protected because the base never writes the id or price; subclass bind methods fill these
     * two views.
     */
    protected var purchaseIdTv: TextView = root.findViewById(R.id.purchase_id)
    protected var priceView: TextView = root.findViewById(R.id.purchase_total_price)
    private val statusView: TextView = root.findViewById(R.id.purchase_status)

    protected abstract fun getStatusNewColor(): Int

    protected abstract fun getStatusInProgressColor(): Int

    protected abstract fun getStatusDeliveredColor(): Int

    protected abstract fun getStatusReturnedColor(): Int

    /**
     * CallSuper makes overriding bind keep this shared part; subclasses call it first and then set
     * purchaseIdTv and priceView.
     */
    @CallSuper
    open fun bind(model: PurchaseModel) {
        purchaseDateView.text = getDotDate(model.orderedDate)
        // 0 = new, 1 = in progress, 2 = delivered, 3 = returned
        when (model.status) {
            0 -> {
                statusView.setTextColor(getStatusNewColor())
                statusView.setText(R.string.NEW)
            }
            1 -> {
                statusView.setTextColor(getStatusInProgressColor())
                statusView.setText(R.string.IN_PROGRESS)
            }
            2 ->  {
                statusView.setTextColor(getStatusDeliveredColor())
                statusView.setText(R.string.DELIVERED)
            }
            3 -> {
                statusView.setTextColor(getStatusReturnedColor())
                statusView.setText(R.string.RETURNED)
            }
        }
    }
}
