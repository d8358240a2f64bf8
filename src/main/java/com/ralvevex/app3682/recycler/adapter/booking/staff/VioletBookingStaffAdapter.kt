/*
 * Violet variant of the essential staff adapter. Position 0 returns the violet "any" layout as its
 * view type and every other position returns the violet staff layout, and onCreateViewHolder
 * inflates those layouts.
 */
package com.ralvevex.app3682.recycler.adapter.booking.staff

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController

class VioletBookingStaffAdapter(menuController: MenuController,
        onBookingStaffItemClickListener: (id: Int, position: Int) -> Unit)
    : BaseEssentialBookingStaffAdapter(menuController, onBookingStaffItemClickListener) {

    override fun getItemViewType(position: Int): Int {
        return if (position == FIRST_SELECTED_POSITION) R.layout.item_booking_staff_any_violet else R.layout.item_booking_staff_violet
    }
}
