/*
 * Time holder that is tied to no CalendarItem and has no selection state. It formats a single
 * LocalTime with TimeFormat into its one text view.
 */
package com.ralvevex.app3682.recycler.holder.booking.time

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3682.R
import com.ralvevex.app3682.model.settings.appstyle.TimeFormat
import com.ralvevex.app3682.util.extension.android.view

import org.joda.time.LocalTime

class BlueberryBookingTimeViewHolder(root: View, private val timeFormat: TimeFormat)
    : RecyclerView.ViewHolder(root) {

    private val timeView: TextView by view(R.id.time)

    /**
     * Each call overwrites the text, so a reused holder shows only the latest time.
     */
    fun bind(localTime: LocalTime) {
        timeView.text = timeFormat.format(localTime)
    }
}
