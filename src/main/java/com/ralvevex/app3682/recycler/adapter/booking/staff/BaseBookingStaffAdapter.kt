/*
 * Holds the staff list and tracks which row is highlighted, for subclasses that decide the first
 * selection and how positions map to staff. selectItem redraws both the new row and the old one so
 * the highlight moves, then stores the new position.
 */
package com.ralvevex.app3682.recycler.adapter.booking.staff

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.booking.Staff
import com.ralvevex.app3682.recycler.holder.booking.staff.BaseBookingStaffViewHolder

abstract class BaseBookingStaffAdapter(protected val menuController: MenuController,
                                       protected val onBookingStaffItemClickListener: (id: Int, position: Int) -> Unit)
    : RecyclerView.Adapter<BaseBookingStaffViewHolder>() {

    /**
     * Position of the highlighted row; each subclass sets its starting value.
     */
    protected abstract var lastSelectedPosition: Int

    private val staffs = mutableListOf<Staff>()
    protected val bookingStaffs: List<Staff>
        get() = staffs

    fun setBookingStaffs(bookingStaffs: List<Staff>) {
        staffs.clear()
        staffs.addAll(bookingStaffs)
        notifyDataSetChanged()
    }

    fun selectItem(position: Int) {
        notifyItemChanged(position)
        notifyItemChanged(lastSelectedPosition)
        lastSelectedPosition = position
    }

    companion object {
        const val FIRST_SELECTED_POSITION = 0
        /**
         * Used as a starting position meaning "no row" and also as the staff id reported for the
         * "any staff" row.
         */
        const val ANY_SELECTED_POSITION = -1
    }
}
