/*
 * Shows staff with no "any" row, so each position maps straight to a staff entry. Every row is
 * inflated from the substance layout into a default holder, and viewType is ignored. Selection
 * starts at ANY_SELECTED_POSITION (-1), so no row is highlighted until selectItem is called.
 */
package com.ralvevex.app3682.recycler.adapter.booking.staff

import android.view.LayoutInflater
import android.view.ViewGroup

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.recycler.holder.booking.staff.BaseBookingStaffViewHolder
import com.ralvevex.app3682.recycler.holder.booking.staff.BookingStaffDefaultViewHolder

class SubstanceBookingStaffAdapter(menuController: MenuController,
        onBookingStaffItemClickListener: (id: Int, position: Int) -> Unit):
        BaseBookingStaffAdapter(menuController, onBookingStaffItemClickListener) {

    override var lastSelectedPosition: Int = ANY_SELECTED_POSITION

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBookingStaffViewHolder {
        val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_booking_staff_substance, parent, false)
        return BookingStaffDefaultViewHolder(itemView, menuController)
    }

    override fun onBindViewHolder(holder: BaseBookingStaffViewHolder, position: Int) {
        (holder as BookingStaffDefaultViewHolder)
                .bind(bookingStaffs[position], lastSelectedPosition == position)
        holder.itemView.setOnClickListener {
            // Reports the staff id and position of the clicked row; the highlight changes only
            // through selectItem.
            onBookingStaffItemClickListener.invoke(bookingStaffs[position].id, position)
        }
    }

    override fun getItemCount(): Int {
        return bookingStaffs.size
    }
}
