/*
 * Shows a payment provider's name on a shared button and lets each subclass decide how that same
 * button looks when selected or unselected. Subclasses that override bind must call super, because
 * the base is what sets the name and picks the state method.
 */
package com.ralvevex.app3682.recycler.holder.payment

import android.view.View
import android.widget.Button
import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.shop.purchase.PaymentProvider

abstract class BasePaymentTypeViewHolder(itemView: View, protected val menuController: MenuController)
    : RecyclerView.ViewHolder(itemView) {

    protected val paymentTypeBtn = itemView.findViewById<Button>(R.id.payment_type_btn)

    @CallSuper
    open fun bind(paymentProvider: PaymentProvider, isSelected: Boolean) {
        paymentTypeBtn.text = paymentProvider.name

        // Both branches are needed because holders are recycled: a holder last shown as selected
        // keeps that styling until unSelectItem resets it.
        if (isSelected) {
            selectItem()
        } else {
            unSelectItem()
        }
    }

    abstract fun selectItem()

    abstract fun unSelectItem()
}
