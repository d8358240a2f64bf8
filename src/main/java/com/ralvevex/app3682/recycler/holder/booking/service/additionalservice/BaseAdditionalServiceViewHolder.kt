/*
 * Base for holders in the nested additional-service list. Subclasses implement bind and use the
 * two helpers: one formats a price list in the menu controller's currency, the other formats a
 * duration using the root view's context.
 */
package com.ralvevex.app3682.recycler.holder.booking.service.additionalservice

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.booking.AdditionalService
import com.ralvevex.app3682.model.shop.productdetails.price.Price
import com.ralvevex.app3682.util.getBookingServiceDuration
import com.ralvevex.app3682.util.getBookingServiceFormattedPrice

abstract class BaseAdditionalServiceViewHolder(
        protected val root: View,
        protected val menuController: MenuController) : RecyclerView.ViewHolder(root) {

    abstract fun bind(additionalService: AdditionalService, isSelected: Boolean)

    /**
     * Both shown subclasses call this only after checking that the list is not empty.
     */
    protected fun getFormattedPrice(prices: List<Price>): String =
            getBookingServiceFormattedPrice(menuController.currency, prices)

    protected fun getFormattedDuration(duration: Int): String =
            getBookingServiceDuration(root.context, duration)
}
