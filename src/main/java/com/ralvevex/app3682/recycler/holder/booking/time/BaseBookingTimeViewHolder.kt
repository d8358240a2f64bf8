/*
 * Base for time-slot holders. It writes the item's first time through the given TimeFormat and
 * shows an overlay while the slot is selected. bind is open so that subclasses can add views, and
 * @CallSuper makes overrides keep this base work.
 */
package com.ralvevex.app3682.recycler.holder.booking.time

import android.view.View
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3682.R
import com.ralvevex.app3682.model.booking.CalendarItem
import com.ralvevex.app3682.model.settings.appstyle.TimeFormat
import com.ralvevex.app3682.util.extension.android.setVisible

abstract class BaseBookingTimeViewHolder(root: View, private val timeFormat: TimeFormat)
    : RecyclerView.ViewHolder(root) {

    private val timeView: TextView = root.findViewById(R.id.time)
    private val selectedOverlayView: View = root.findViewById(R.id.selectedOverlay)

    @CallSuper
    open fun bind(baseCalendarItem: CalendarItem, isSelected: Boolean) {
        // Only the first entry of times is shown, so an item whose times list is empty throws
        // IndexOutOfBoundsException here.
        timeView.text = timeFormat.format(baseCalendarItem.times[0])
        selectedOverlayView.setVisible(isSelected)
    }
}
