/*
 * Selectable booking time list with violet-layout rows that also hides the outer dividers at the
 * two ends of the list.
 */
package com.ralvevex.app3682.recycler.adapter.booking.time

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.booking.CalendarItem
import com.ralvevex.app3682.recycler.holder.booking.time.BaseBookingTimeViewHolder
import com.ralvevex.app3682.recycler.holder.booking.time.VioletBookingTimeViewHolder

class VioletBookingTimeAdapter(menuController: MenuController,
                               onBookingTimeClickListener: (item: CalendarItem, position: Int) -> Unit)
    : BaseSelectableBookingTimeAdapter(menuController, onBookingTimeClickListener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBookingTimeViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_booking_time_violet, parent, false)
        val timeFormat = menuController.appConfigStorage.timeFormat
        return VioletBookingTimeViewHolder(view, timeFormat)
    }

    /**
     * After the base bind, the first row hides its top divider and the last row its bottom one;
     * with three items, row 0 loses the top and row 2 the bottom, and a single item loses both.
     */
    override fun onBindViewHolder(holder: BaseBookingTimeViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        if(holder is VioletBookingTimeViewHolder) {
            if (position == 0) holder.dividerTop.visibility = View.INVISIBLE
            if (position == itemCount - 1) holder.dividerBottom.visibility = View.INVISIBLE
        }
    }
}
