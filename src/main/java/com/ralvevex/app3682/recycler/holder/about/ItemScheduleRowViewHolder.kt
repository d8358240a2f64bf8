/*
 * Hands a DailySchedule and a time formatter to the BaseScheduleRow in its layout. Both values are
 * passed as property assignments on every bind.
 */
package com.ralvevex.app3682.recycler.holder.about

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3682.R
import com.ralvevex.app3682.model.about.DailySchedule
import com.ralvevex.app3682.view.schedule.BaseScheduleRow

import org.joda.time.format.DateTimeFormatter

class ItemScheduleRowViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val scheduleRow = itemView.findViewById<BaseScheduleRow>(R.id.schedule_row)

    fun bind(dailySchedule: DailySchedule, formatter: DateTimeFormatter) {
        scheduleRow.dailySchedule = dailySchedule
        scheduleRow.timeFormatter = formatter
    }

}
