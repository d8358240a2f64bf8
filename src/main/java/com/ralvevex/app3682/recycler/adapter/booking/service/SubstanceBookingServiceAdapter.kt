/*
 * A booking-service adapter whose rows inflate the substance layout into a
 * SubstanceBookingServiceViewHolder. Data, selection and row clicks all come from
 * BaseBookingServiceAdapter, and the holder receives only the menu controller.
 */
package com.ralvevex.app3682.recycler.adapter.booking.service

import android.view.ViewGroup

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.booking.bookingservice.BookingService
import com.ralvevex.app3682.recycler.holder.booking.service.BaseBookingServiceViewHolder
import com.ralvevex.app3682.recycler.holder.booking.service.SubstanceBookingServiceViewHolder
import com.ralvevex.app3682.util.extension.android.inflate

class SubstanceBookingServiceAdapter(
        menuController: MenuController,
        onBookingServiceItemClickListener: (BookingService, Int) -> Unit
) : BaseBookingServiceAdapter(menuController, onBookingServiceItemClickListener) {

    /**
     * All rows share one layout, so viewType is not used.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBookingServiceViewHolder =
            SubstanceBookingServiceViewHolder(parent.inflate(R.layout.item_booking_service_substance), menuController)
}
