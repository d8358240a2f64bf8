/*
 * A booking-service adapter whose rows use the blueberry layout and holder. Beyond the base row
 * click, it carries two more callbacks into each holder: one taking an Int and a Boolean for
 * additional-service items, and one taking the booking service for the next button. The adapter
 * only passes them on, and the holder decides when they fire.
 */
package com.ralvevex.app3682.recycler.adapter.booking.service

import android.view.ViewGroup

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.booking.bookingservice.BookingService
import com.ralvevex.app3682.recycler.holder.booking.service.BaseBookingServiceViewHolder
import com.ralvevex.app3682.recycler.holder.booking.service.BlueberryBookingServiceViewHolder
import com.ralvevex.app3682.util.extension.android.inflate

/**
 * Blueberry rows show the additional services of the selected row inline, with a next button.
 */
class BlueberryBookingServiceAdapter(
        menuController: MenuController,
        onBookingServiceItemClickListener: (BookingService, Int) -> Unit,
        private val onAdditionalServiceItemClickListener: (Int, Boolean) -> Unit,
        private val onBookingServiceNextButtonClickListener: (BookingService) -> Unit
) : BaseBookingServiceAdapter(menuController, onBookingServiceItemClickListener) {

    /**
     * Every row uses the same layout, so viewType is ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBookingServiceViewHolder =
            BlueberryBookingServiceViewHolder(parent.inflate(R.layout.item_booking_service_blueberry),
                    menuController, onAdditionalServiceItemClickListener, onBookingServiceNextButtonClickListener)
}
