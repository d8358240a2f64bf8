/*
 * Base list of payment providers with a single selection, leaving only holder creation to
 * subclasses. addAll fills the rows, each bound row gets a click listener, and a click marks that
 * row selected and passes the provider's type value to onPaymentTypeClickListener. selectFirstItem
 * goes through the same click path.
 */
package com.ralvevex.app3682.recycler.adapter.payment

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.shop.purchase.PaymentProvider
import com.ralvevex.app3682.recycler.holder.payment.BasePaymentTypeViewHolder

abstract class BasePaymentTypeAdapter(protected val menuController: MenuController,
                             protected val onPaymentTypeClickListener: (type: Int) -> Unit) :
        RecyclerView.Adapter<BasePaymentTypeViewHolder>() {

    private var loginTypes: MutableList<PaymentProvider> = mutableListOf()
    /**
     * Starts at 0, so until a click the first row is bound as selected.
     */
    private var lastSelectedPosition = NO_SELECTED_POSITION

    companion object {
        private const val NO_SELECTED_POSITION = 0
    }

    override fun onBindViewHolder(viewHolder: BasePaymentTypeViewHolder, position: Int) {
        viewHolder.bind(loginTypes[position], lastSelectedPosition == position)
        // The lambda captures the position at bind time, so a click reports the index the row had
        // when it was last bound.
        viewHolder.itemView.setOnClickListener { onItemClicked(position) }
    }

    override fun getItemCount(): Int = loginTypes.size

    fun addAll(loginTypes: List<PaymentProvider>) {
        this.loginTypes.clear()
        this.loginTypes.addAll(loginTypes)
        notifyDataSetChanged()
    }

    /**
     * Behaves like a click on index 0, so it also fires the listener; it does nothing on an empty
     * list.
     */
    fun selectFirstItem() {
        if (loginTypes.isNotEmpty()) {
            onItemClicked(0)
        }
    }

    private fun onItemClicked(position: Int) {
        selectItem(position)
        onPaymentTypeClickListener.invoke(loginTypes[position].type.value())
    }

    /**
     * Redraws both the new and the previous row, so only one shows as selected, then stores the
     * new index; clicking the selected row again just redraws it.
     */
    private fun selectItem(position: Int) {
        notifyItemChanged(position)
        notifyItemChanged(lastSelectedPosition)
        lastSelectedPosition = position
    }
}
