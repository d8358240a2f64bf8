/*
 * Holds the booking services shown in a RecyclerView and tracks one highlighted row by its
 * position. Subclasses supply only the view holder. Binding, click forwarding and the highlight
 * all live here. Callers replace the data with setBookingServices and move the highlight with
 * selectItem or unSelectAll.
 */
package com.ralvevex.app3682.recycler.adapter.booking.service

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.booking.bookingservice.BookingService
import com.ralvevex.app3682.recycler.holder.booking.service.BaseBookingServiceViewHolder

/**
 * Booking services with at most one selected row. A row click hands the service and its position
 * to the listener; selection changes only through selectItem and unSelectAll.
 */
abstract class BaseBookingServiceAdapter(
        protected val menuController: MenuController,
        protected val onBookingServiceItemClickListener: (BookingService, Int) -> Unit
) : RecyclerView.Adapter<BaseBookingServiceViewHolder>() {

    private val bookingServices = mutableListOf<BookingService>()
    /**
     * Position of the highlighted row, or -1 when there is none. onBindViewHolder compares each
     * position with it to pass the selected flag to the holder.
     */
    private var lastSelectedPosition = NO_SELECTED_POSITION

    override fun onBindViewHolder(holder: BaseBookingServiceViewHolder, position: Int) {
        holder.bind(bookingServices[position], lastSelectedPosition == position)
        // Set again on every bind because holders are recycled. The lambda captures this bind's
        // position, so a click reports the row as it was when it was bound.
        holder.itemView.setOnClickListener {
            onBookingServiceItemClickListener(bookingServices[position], position)
        }
    }

    override fun getItemCount() = bookingServices.size

    fun setBookingServices(bookingServices: List<BookingService>) {
        this.bookingServices.clear()
        this.bookingServices.addAll(bookingServices)
        notifyDataSetChanged()
    }

    fun selectItem(position: Int) {
        // Both the new and the old row are redrawn. With row 2 and then row 5 selected, row 5
        // rebinds as selected and row 2 as plain. The rebinds run later, so by then they see the
        // new position.
        notifyItemChanged(position)
        notifyItemChanged(lastSelectedPosition)
        lastSelectedPosition = position
    }

    fun unSelectAll() {
        // Redraws the previously highlighted row, which then binds with the selected flag false.
        notifyItemChanged(lastSelectedPosition)
        lastSelectedPosition = NO_SELECTED_POSITION
    }

    companion object {
        private const val NO_SELECTED_POSITION = -1
    }
}
