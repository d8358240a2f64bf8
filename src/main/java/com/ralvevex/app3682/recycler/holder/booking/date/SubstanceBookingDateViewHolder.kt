/*
 * Selectable date cell whose date text is the getMonthDay string, set after the base binding has
 * applied the day name and marker.
 */
package com.ralvevex.app3682.recycler.holder.booking.date

import android.view.View

import com.ralvevex.app3682.util.getMonthDay

import org.joda.time.LocalDateTime

class SubstanceBookingDateViewHolder(root: View) : BaseSelectableBookingDateViewHolder(root) {

    override fun bind(date: LocalDateTime, isSelected: Boolean) {
        super.bind(date, isSelected)
        dateView.text = getMonthDay(date)
    }
}
