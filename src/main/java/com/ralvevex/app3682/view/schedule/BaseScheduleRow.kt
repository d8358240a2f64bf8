package com.ralvevex.app3682.view.schedule

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3682.R
import com.ralvevex.app3682.model.about.DailySchedule
import com.ralvevex.app3682.recycler.adapter.about.WorkingHoursAdapter

import org.joda.time.format.DateTimeFormatter

import java.text.DateFormatSymbols
import java.util.Calendar

/**
 * One day of the working schedule: the day's name and its working periods. It is shown once both
 * the schedule and the time formatter are set. Subclasses may swap the layouts.
 */
open class BaseScheduleRow @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                     defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Runs in the constructor, so the layout getters must return fixed ids.
     */
    init {
        inflate(context, getLayoutId(), this)
    }

    private val dayOfWeekTv: TextView = findViewById(R.id.day_of_week)
    private val workingHoursRv: RecyclerView = findViewById(R.id.working_hours_recycler)
    private val workingHoursAdapter = WorkingHoursAdapter(getWorkingHoursItemLayoutId())

    var dailySchedule: DailySchedule? = null
        set(value) {
            field = value
            showSchedule()
        }

    var timeFormatter: DateTimeFormatter? = null
        set(value) {
            field = value
            showSchedule()
        }

    init {
        workingHoursRv.layoutManager = LinearLayoutManager(context)
        workingHoursRv.adapter = workingHoursAdapter
    }

    @LayoutRes
    protected open fun getLayoutId(): Int = R.layout.view_schedule_row

    @LayoutRes
    protected open fun getWorkingHoursItemLayoutId(): Int = R.layout.item_working_hours

    private fun showSchedule() {
        val schedule = dailySchedule ?: return
        val formatter = timeFormatter ?: return
        // dayOfWeek counts from 0 for Sunday, Calendar from 1.
        dayOfWeekTv.text = DateFormatSymbols.getInstance().weekdays[Calendar.SUNDAY + schedule.dayOfWeek]
        workingHoursAdapter.setTimeFormatter(formatter)
        workingHoursAdapter.setWorkingHours(schedule.workTimes)
    }
}
