/*
 * Shows a TimePeriod as "start - end", each end printed from epoch millis in UTC. setTimeFormat
 * must run before bind, or reading the lateinit formatter throws
 * UninitializedPropertyAccessException.
 */
package com.ralvevex.app3682.recycler.holder.about

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3682.R
import com.ralvevex.app3682.model.about.TimePeriod

import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

class WorkingHoursViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val workHourView = itemView.findViewById<TextView>(R.id.work_hour)
    private val timeFormatUtc = DateTimeFormat.forPattern("KK:mm a").withZoneUTC()
    private lateinit var timeFormatterExplicit: DateTimeFormatter

    fun bind(timePeriod: TimePeriod) {
        val startTime = formatHour(timePeriod.start)
        val endTime = formatHour(timePeriod.end)
        workHourView.text = "$startTime - $endTime"
    }

    /**
     * withZoneUTC overrides the formatter's zone, so millis are read as UTC clock time. For
     * example, 32400000 prints as 09:00 under an HH:mm pattern.
     */
    private fun formatHour(timeMillis: Long) = timeFormatterExplicit.withZoneUTC().print(timeMillis)

    fun setTimeFormat(formatter: DateTimeFormatter) {
        this.timeFormatterExplicit = formatter
    }

}
