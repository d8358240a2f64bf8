/*
 * Violet-style confirmed service row built directly on the base holder, so it has no
 * struck-through old price. After the base fills the time range, it shows the bare title and the
 * start date in dot form. A single price line joins the duration and the final price.
 */
package com.ralvevex.app3682.recycler.holder.booking.confirmservice

import android.view.View

import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.booking.bookingservice.BookingService
import com.ralvevex.app3682.model.booking.bookingservice.calculateFinalPrices
import com.ralvevex.app3682.util.getBookingServiceDuration
import com.ralvevex.app3682.util.getBookingServiceFormattedPrice
import com.ralvevex.app3682.util.getDotDate
import com.ralvevex.app3682.util.extension.currentCurrency

import org.joda.time.LocalDateTime

class VioletBookingConfirmServiceViewHolder(root: View, menuController: MenuController) :
    BaseBookingConfirmServiceViewHolder(root, menuController) {

    override fun bind(service: BookingService, startDate: LocalDateTime) {
        super.bind(service, startDate)
        nameView.text = service.title
        // Unlike the main style, the duration goes into the price line rather than the name.
        dateView.text = getDotDate(startDate)
        val formattedDuration = getBookingServiceDuration(root.context, service.duration)
        val formattedPrice = getBookingServiceFormattedPrice(menuController.currentCurrency(), service.calculateFinalPrices())
        // For example, if the helpers return "45 min" and "$20", the text becomes "45 min/$20".
        val formattedText = if (formattedPrice.isNotEmpty()) { // Services without a price show
            "$formattedDuration/$formattedPrice"               // only the duration
        } else {
            formattedDuration
        }
        priceView.text = formattedText
    }
}
