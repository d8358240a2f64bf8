/*
 * Renders a booking service card with duration and price in two separate text views, using strings
 * the base bind prepares.
 */
package com.ralvevex.app3682.recycler.holder.booking.service

import android.view.View
import android.widget.TextView
import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.booking.bookingservice.BookingService

class VioletBookingServiceViewHolder(root: View,
                                     menuController: MenuController) : BaseBookingServiceViewHolder(root, menuController) {

    private val durationView = root.findViewById<TextView>(R.id.booking_service_duration)
    private val priceView = root.findViewById<TextView>(R.id.booking_service_price)

    override fun bind(bookingService: BookingService, isSelected: Boolean) {
        super.bind(bookingService, isSelected)

        durationView.text = formattedDuration
        // Set even when empty, with no fallback to duration alone.
        priceView.text = formattedPrice
    }
}
