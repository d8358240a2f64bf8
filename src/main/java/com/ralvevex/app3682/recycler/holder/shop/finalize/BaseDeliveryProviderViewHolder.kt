/*
 * Fills one delivery-option row with the provider's name and its shipping price in the chosen
 * currency. The selected or unselected look is left to two hooks, which do nothing here and are
 * overridden by subclasses. Each bind runs one of the hooks first and then sets both texts, so a
 * recycled row never keeps the previous provider's look.
 */
package com.ralvevex.app3682.recycler.holder.shop.finalize

import android.view.View
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3682.R
import com.ralvevex.app3682.model.settings.Currency
import com.ralvevex.app3682.model.settings.deliveryprovider.DeliveryProvider
import com.ralvevex.app3682.model.settings.deliveryprovider.shippingPrice
import com.ralvevex.app3682.util.formatPrice

open class BaseDeliveryProviderViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {

    /**
     * Protected so subclasses can draw their selection icon on the name view.
     */
    protected val deliveryNameTv: TextView = rootView.findViewById(R.id.delivery_name)
    private val deliveryPriceTv: TextView = rootView.findViewById(R.id.deliveryPriceTv)

    private var deliveryProvider: DeliveryProvider? = null

    @CallSuper
    fun bind(provider: DeliveryProvider, currency: Currency, isSelected: Boolean) {
        itemView.apply {
            if (isSelected) {
                selectItem()
            } else {
                unSelectItem()
            }
        }
        deliveryProvider = provider
        deliveryNameTv.setText(provider.name)
        // The price is looked up by the currency's id and formatted with that same currency.
        deliveryPriceTv.text = formatPrice(currency, provider.shippingPrice(currency.id))
    }

    protected open fun selectItem() {}

    protected open fun unSelectItem() {}
}
