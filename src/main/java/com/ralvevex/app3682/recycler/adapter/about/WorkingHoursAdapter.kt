/*
 * Shows time periods using a layout id given at construction, formatting each with a formatter
 * stored in the adapter. setTimeFormatter must be called before any row is bound, because the
 * lateinit formatter throws if it is read while unset. setWorkingHours replaces the list and
 * redraws it, and each bind pushes the formatter to the holder before binding the period.
 */
package com.ralvevex.app3682.recycler.adapter.about

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3682.model.about.TimePeriod
import com.ralvevex.app3682.recycler.holder.about.WorkingHoursViewHolder
import com.ralvevex.app3682.util.extension.android.inflate
import org.joda.time.format.DateTimeFormatter

class WorkingHoursAdapter(private val itemLayoutId: Int) : RecyclerView.Adapter<WorkingHoursViewHolder>() {
    private lateinit var formatter: DateTimeFormatter
    private val workingHours = ArrayList<TimePeriod>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WorkingHoursViewHolder {
        return WorkingHoursViewHolder(parent.inflate(itemLayoutId))
    }

    override fun onBindViewHolder(holder: WorkingHoursViewHolder, position: Int) {
        holder.setTimeFormat(formatter)
        holder.bind(workingHours[position])
    }

    override fun getItemCount(): Int {
        return workingHours.size
    }

    fun setWorkingHours(workingHours: List<TimePeriod>) {
        this.workingHours.run {
            clear()
            addAll(workingHours)
        }
        notifyDataSetChanged()
    }

    /**
     * This does not redraw anything, so rows that are already bound keep the previous formatter
     * until they are rebound.
     */
    fun setTimeFormatter(formatter: DateTimeFormatter) {
        this.formatter = formatter
    }
}
