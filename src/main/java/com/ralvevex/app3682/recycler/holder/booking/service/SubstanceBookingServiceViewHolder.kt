/*
 * Renders a booking service card with price and duration in one text view, plus a stroke view
 * shown only when the card is selected.
 */
package com.ralvevex.app3682.recycler.holder.booking.service

import android.view.View
import android.widget.TextView
import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.booking.bookingservice.BookingService
import com.ralvevex.app3682.util.extension.android.setVisible
import com.ralvevex.app3682.util.extension.android.view

class SubstanceBookingServiceViewHolder(root: View, menuController: MenuController) :
        BaseBookingServiceViewHolder(root, menuController) {

    private val timePriceView by view<TextView>(R.id.booking_service_time_price)
    private val stroke by view<View>(R.id.card_stroke)

    override fun bind(bookingService: BookingService, isSelected: Boolean) {
        super.bind(bookingService, isSelected)
        // With an empty price, only the duration shows; with price P and duration D, the text
        // reads "P, D", price first.
        timePriceView.text = if (formattedPrice.isNotEmpty()) getPriceDurationString()
        else formattedDuration
        stroke.setVisible(isSelected)
    }

    private fun getPriceDurationString(): String = "$formattedPrice, $formattedDuration"
}
