/*
 * Blueberry variant of the essential staff adapter. Only the layout ids returned as view types
 * differ, so position 0 inflates the blueberry "any" row and every other position inflates the
 * blueberry staff row.
 */
package com.ralvevex.app3682.recycler.adapter.booking.staff

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController

class BlueberryBookingStaffAdapter(menuController: MenuController,
        onBookingStaffItemClickListener: (id: Int, position: Int) -> Unit)
    : BaseEssentialBookingStaffAdapter(menuController, onBookingStaffItemClickListener) {

    override fun getItemViewType(position: Int): Int {
        return if (position == FIRST_SELECTED_POSITION) R.layout.item_booking_staff_any_blueberry else R.layout.item_booking_staff_blueberry
    }
}
