/*
 * Shows a list of calendar items, binding each row with its item and whether that row is the
 * selected one. Taps on rows whose item is free are passed to the listener with the item and its
 * position. The adapter never changes the selection on its own; the highlight moves only through
 * selectItem and unSelectAll. setCalendarItems replaces the whole list and addCalendarItems
 * appends to it, and both redraw every row.
 */
package com.ralvevex.app3682.recycler.adapter.booking.calendar

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3682.R
import com.ralvevex.app3682.model.booking.CalendarItem
import com.ralvevex.app3682.recycler.holder.booking.calendar.BlueberryBookingCalendarViewHolder

class BlueberryBookingCalendarAdapter(
private val onBookingCalendarItemClickListener: OnBookingCalendarItemClickListener
) : RecyclerView.Adapter<BlueberryBookingCalendarViewHolder>() {

    private val items: MutableList<CalendarItem> = ArrayList()
    /**
     * Position of the highlighted row, or -1 when no row is selected; onBindViewHolder compares
     * each position against it.
     */
    private var lastSelectedPosition = NO_SELECTED_POSITION

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlueberryBookingCalendarViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_booking_calendar_blueberry, parent, false)
        return BlueberryBookingCalendarViewHolder(view)
    }

    override fun onBindViewHolder(holder: BlueberryBookingCalendarViewHolder, position: Int) {
        holder.bind(items[position], lastSelectedPosition == position)
        holder.itemView.setOnClickListener {
            // Taps on items that are not free are ignored and nothing is reported.
            if (items[position].isFree)
                onBookingCalendarItemClickListener.onBookingCalendarItemClick(items[position], position)
        }
    }

    override fun getItemCount() = items.size

    fun setCalendarItems(calendarDays: List<CalendarItem>) {
        items.clear()
        items.addAll(calendarDays)
        notifyDataSetChanged()
    }

    fun addCalendarItems(items: List<CalendarItem>) {
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * Rebinds both the new row and the previously highlighted row so the highlight moves; for
     * example, selecting 5 after 2 redraws rows 2 and 5, then stores 5.
     */
    fun selectItem(position: Int) {
        notifyItemChanged(position)
        notifyItemChanged(lastSelectedPosition)
        lastSelectedPosition = position
    }

    fun unSelectAll() {
        notifyItemChanged(lastSelectedPosition)
        lastSelectedPosition = NO_SELECTED_POSITION
    }

    interface OnBookingCalendarItemClickListener {
        fun onBookingCalendarItemClick(calendarItem: CalendarItem, position: Int)
    }

    companion object {
        private val NO_SELECTED_POSITION = -1
    }
}
