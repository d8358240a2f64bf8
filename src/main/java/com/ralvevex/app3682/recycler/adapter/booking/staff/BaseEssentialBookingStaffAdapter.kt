/*
 * Shows the staff list with an extra "any staff" row at position 0. getItemCount is the staff
 * count plus one, and staff rows are offset by one. getItemViewType returns a layout resource id,
 * which onCreateViewHolder inflates directly and maps to either the "any" holder or the default
 * holder. Subclasses override only getItemViewType to pick a colour variant of these layouts.
 * Selection starts on the "any" row.
 */
package com.ralvevex.app3682.recycler.adapter.booking.staff

import android.view.LayoutInflater
import android.view.ViewGroup

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.recycler.holder.booking.staff.BaseBookingStaffViewHolder
import com.ralvevex.app3682.recycler.holder.booking.staff.BookingStaffAnyViewHolder
import com.ralvevex.app3682.recycler.holder.booking.staff.BookingStaffDefaultViewHolder

abstract class BaseEssentialBookingStaffAdapter(menuController: MenuController,
        onBookingStaffItemClickListener: (id: Int, position: Int) -> Unit)
    : BaseBookingStaffAdapter(menuController, onBookingStaffItemClickListener) {
    override var lastSelectedPosition: Int = FIRST_SELECTED_POSITION

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBookingStaffViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        // The view type is itself the layout id; any layout not listed here throws.
        return when (viewType) {
            R.layout.item_booking_staff_any_violet,
            R.layout.item_booking_staff_any_blueberry
                -> BookingStaffAnyViewHolder(itemView, menuController)
            R.layout.item_booking_staff_violet,
            R.layout.item_booking_staff_blueberry
                -> BookingStaffDefaultViewHolder(itemView, menuController)
            else -> throw IllegalArgumentException("View type is not supported")
        }
    }

    override fun onBindViewHolder(holder: BaseBookingStaffViewHolder, position: Int) {
        // Position 0 is the "any staff" item, so staff items are shifted by one
        val staffId: Int
        // With 3 staff, getItemCount is 4, and position 2 binds bookingStaffs[1].
        if (position > FIRST_SELECTED_POSITION) {
            val actualPosition = position - 1
            (holder as BookingStaffDefaultViewHolder)
                    .bind(bookingStaffs[actualPosition], lastSelectedPosition == position)
            staffId = bookingStaffs[actualPosition].id
        } else {
            holder.bind(lastSelectedPosition == position)
            // The "any" row has no staff, so the listener receives ANY_SELECTED_POSITION (-1) as
            // its id.
            staffId = ANY_SELECTED_POSITION
        }

        holder.itemView.setOnClickListener {
            // Only reports the click; the highlight moves only if the caller then calls
            // selectItem.
            onBookingStaffItemClickListener.invoke(staffId, position)
        }
    }

    override fun getItemCount(): Int {
        return bookingStaffs.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == FIRST_SELECTED_POSITION) R.layout.item_booking_staff_any_violet else R.layout.item_booking_staff_violet
    }
}
