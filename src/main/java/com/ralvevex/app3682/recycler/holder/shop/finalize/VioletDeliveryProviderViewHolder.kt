/*
 * Shows a violet selected or unselected icon left of the delivery name when the base holder calls
 * its selection hooks.
 */
package com.ralvevex.app3682.recycler.holder.shop.finalize

import android.view.View

import com.ralvevex.app3682.R

class VioletDeliveryProviderViewHolder(rootView: View)
    : BaseDeliveryProviderViewHolder(rootView) {

    override fun selectItem() {
        deliveryNameTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_payment_method_selected_violet, 0, 0, 0)
    }

    override fun unSelectItem() {
        deliveryNameTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_payment_method_unselected_violet, 0, 0, 0)
    }
}
