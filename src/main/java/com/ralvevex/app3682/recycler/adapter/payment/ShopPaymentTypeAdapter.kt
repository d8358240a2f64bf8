/*
 * Builds each payment-type row through the MenuController's shop template, passing a
 * LayoutInflater from the parent's context. The view type is ignored, and selection and clicks
 * come from the base adapter.
 */
package com.ralvevex.app3682.recycler.adapter.payment

import android.view.LayoutInflater
import android.view.ViewGroup

import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.recycler.holder.payment.BasePaymentTypeViewHolder

class ShopPaymentTypeAdapter(menuController: MenuController, onPaymentTypeClickListener: (Int) -> Unit) :
        BasePaymentTypeAdapter(menuController, onPaymentTypeClickListener) {

    override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int): BasePaymentTypeViewHolder {
        val parent = viewGroup
        return menuController.shopTemplate.createPaymentTypeViewHolder(LayoutInflater.from(parent.context), parent, menuController)
    }
}
