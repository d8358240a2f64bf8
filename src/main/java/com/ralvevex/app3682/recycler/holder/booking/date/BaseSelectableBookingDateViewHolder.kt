/*
 * Adds a selection marker to the base date cell: bind runs the base binding first, then shows the
 * selected image only when isSelected is true.
 */
package com.ralvevex.app3682.recycler.holder.booking.date

import android.view.View
import android.widget.ImageView

import com.ralvevex.app3682.R
import com.ralvevex.app3682.util.extension.android.setVisible
import com.ralvevex.app3682.util.extension.android.view

import org.joda.time.LocalDateTime

abstract class BaseSelectableBookingDateViewHolder(root: View) : BaseBookingDateViewHolder(root) {

    private val selectedView: ImageView by view(R.id.selected_view)

    override fun bind(date: LocalDateTime, isSelected: Boolean) {
        super.bind(date, isSelected)
        selectedView.setVisible(isSelected)
    }
}
