/*
 * Builds each payment-type row through the MenuController's booking template and ignores the view
 * type, so all selection and click handling comes from BasePaymentTypeAdapter.
 */
package com.ralvevex.app3682.recycler.adapter.payment

import android.view.ViewGroup

import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.recycler.holder.payment.BasePaymentTypeViewHolder

class BookingPaymentTypeAdapter(menuController: MenuController, onPaymentTypeClickListener: (Int) -> Unit) :
        BasePaymentTypeAdapter(menuController, onPaymentTypeClickListener) {

    override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int): BasePaymentTypeViewHolder {
        return menuController.bookingTemplate.getPaymentTypeViewHolder(viewGroup, menuController)
    }
}
