/*
 * Decorates a single calendar day with the given drawable as its background.
 */
package com.ralvevex.app3682.fragment.events.calendar

import android.graphics.drawable.Drawable
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade
import java.util.Date

class CircleCalendarDecorator(private val icon: Drawable) : DayViewDecorator {

    /**
     * Fixed to today's date when the decorator is built. It is not updated later, so after
     * midnight the earlier day stays marked.
     */
    private var currentDay: CalendarDay = CalendarDay.from(Date())

    /**
     * Matches only the one stored day.
     */
    override fun shouldDecorate(day: CalendarDay): Boolean {
        return day == this.currentDay
    }

    override fun decorate(view: DayViewFacade) {
        view.setBackgroundDrawable(icon)
    }
}
