/*
 * Time-slot holder that adds a Book label and a selected or unselected selector image on top of
 * the base time text and overlay. It also exposes top and bottom dividers.
 */
package com.ralvevex.app3682.recycler.holder.booking.time

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.ralvevex.app3682.R
import com.ralvevex.app3682.model.booking.CalendarItem
import com.ralvevex.app3682.model.settings.appstyle.TimeFormat
import com.ralvevex.app3682.util.extension.android.setVisible

class VioletBookingTimeViewHolder(root: View, timeFormat: TimeFormat)
    : BaseBookingTimeViewHolder(root, timeFormat) {

    /**
     * Both dividers are public and bind never changes them, so their visibility is left to code
     * outside this holder.
     */
    val dividerTop: View = root.findViewById(R.id.dividerTop)
    val dividerBottom: View = root.findViewById(R.id.dividerBottom)
    private val selectorView: ImageView = root.findViewById(R.id.selector_view)
    private val bookLabel: TextView = root.findViewById(R.id.label_book)

    /**
     * The base call first sets the time text and the overlay. The label and the selector icon are
     * then set from the same isSelected flag, so all of them agree.
     */
    override fun bind(baseCalendarItem: CalendarItem, isSelected: Boolean) {
        super.bind(baseCalendarItem, isSelected)
        // The Book label shows only on slots that are not selected.
        bookLabel.setVisible(!isSelected)
        // Either drawable is set on every bind, so a reused holder never keeps a stale selection
        // icon.
        selectorView.setImageResource(if (isSelected) R.drawable.ic_payment_method_selected_violet else R.drawable.ic_payment_method_unselected_violet)
    }
}
