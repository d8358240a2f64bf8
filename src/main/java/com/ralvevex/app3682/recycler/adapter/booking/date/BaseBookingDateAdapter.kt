/*
 * Base for the date-strip adapters. It holds the list of dates and the selected position, binds
 * each date with a selected flag, and leaves view creation to subclasses. The selection starts on
 * the first row and moves only through selectItem, which redraws the old and new rows.
 */
package com.ralvevex.app3682.recycler.adapter.booking.date

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3682.recycler.holder.booking.date.BaseBookingDateViewHolder

import org.joda.time.LocalDateTime

abstract class BaseBookingDateAdapter : RecyclerView.Adapter<BaseBookingDateViewHolder>() {

    protected val dates: MutableList<LocalDateTime> = ArrayList()
    /**
     * Starts at 0 so the first date shows as selected before any selectItem call.
     */
    private var lastSelectedPosition = FIRST_SELECTED_POSITION

    /**
     * Subclasses that add tap handling must call this so the date and its highlight still get
     * bound.
     */
    @CallSuper
    override fun onBindViewHolder(holder: BaseBookingDateViewHolder, position: Int) =
            with (holder) {
                bind(dates[position], lastSelectedPosition == position)
            }

    override fun getItemCount() = dates.size

    fun setDates(dates: List<LocalDateTime>) {
        this.dates.clear()
        this.dates.addAll(dates)
        notifyDataSetChanged()
    }

    fun addDates(dates: List<LocalDateTime>) {
        this.dates.addAll(dates)
        notifyDataSetChanged()
    }

    /**
     * Compares only the day of year, so the time of day and the year are not checked; it returns
     * the first matching index, or NO_POSITION (-1) when no date matches.
     */
    fun getItemPositionByValue(date: LocalDateTime): Int {
        for (i in 0 until dates.size) {
            if (dates[i].dayOfYear == date.dayOfYear) return i
        }
        return RecyclerView.NO_POSITION
    }

    fun getDateByPosition(position: Int) = dates[position]

    fun selectItem(position: Int) {
        notifyItemChanged(position)
        notifyItemChanged(lastSelectedPosition)
        lastSelectedPosition = position
    }

    companion object {
        const val FIRST_SELECTED_POSITION = 0
    }
}
