/*
 * Shared binding for the main-style confirmed service rows. After the base class fills the time
 * range, this class shows the title joined to the formatted duration and the start date. It then
 * shows the final price in the current currency. A struck-through original price appears only when
 * the service is discounted.
 */
package com.ralvevex.app3682.recycler.holder.booking.confirmservice

import android.graphics.Paint
import android.view.View
import android.widget.TextView

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.booking.bookingservice.BookingService
import com.ralvevex.app3682.model.booking.bookingservice.calculateFinalPrices
import com.ralvevex.app3682.model.booking.bookingservice.isDiscounted
import com.ralvevex.app3682.util.getBookingConfirmServiceDate
import com.ralvevex.app3682.util.getBookingServiceDuration
import com.ralvevex.app3682.util.getBookingServiceFormattedPrice
import com.ralvevex.app3682.util.extension.currentCurrency
import com.ralvevex.app3682.util.extension.android.setVisible
import com.ralvevex.app3682.util.extension.android.view

import org.joda.time.LocalDateTime

abstract class MainStylesBookingConfirmServiceViewHolder(root: View, menuController: MenuController) :
    BaseBookingConfirmServiceViewHolder(root, menuController) {

    private val oldPrice: TextView by view(R.id.old_price)

    init {
        // The strike-through is OR-ed into the existing flags so other paint flags survive. It is
        // applied once at construction, and bind never clears it.
        oldPrice.paintFlags = oldPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    }

    override fun bind(service: BookingService, startDate: LocalDateTime) {
        super.bind(service, startDate)
        val formattedDuration = getBookingServiceDuration(root.context, service.duration)
        nameView.text = service.title + ", " + formattedDuration
        dateView.text = getBookingConfirmServiceDate(startDate)

        priceView.text = getBookingServiceFormattedPrice(menuController.currentCurrency(), service.calculateFinalPrices())
        // Visibility is set on every bind, so a recycled row from a discounted service hides the
        // old price for an undiscounted one.
        oldPrice.setVisible(service.isDiscounted())
        // The old price comes from the raw prices, while priceView uses calculateFinalPrices.
        oldPrice.text = getBookingServiceFormattedPrice(menuController.currentCurrency(), service.prices)
    }

}
