/*
 * Selectable booking time list whose rows use the substance layout; data, selection and click
 * handling all come from BaseSelectableBookingTimeAdapter.
 */
package com.ralvevex.app3682.recycler.adapter.booking.time

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.booking.CalendarItem
import com.ralvevex.app3682.recycler.holder.booking.time.BaseBookingTimeViewHolder
import com.ralvevex.app3682.recycler.holder.booking.time.SubstanceBookingTimeViewHolder

class SubstanceBookingTimeAdapter(menuController: MenuController,
                                  onBookingTimeClickListener: (item: CalendarItem, position: Int) -> Unit)
    : BaseSelectableBookingTimeAdapter(menuController, onBookingTimeClickListener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBookingTimeViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_booking_time_substance, parent, false)
        // The time format is read from app config each time a holder is created, so a recycled
        // holder keeps the format it was built with.
        val timeFormat = menuController.appConfigStorage.timeFormat
        return SubstanceBookingTimeViewHolder(view, timeFormat)
    }
}
