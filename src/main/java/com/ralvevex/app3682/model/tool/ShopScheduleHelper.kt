/*
 * Decides whether a shop schedule is open at the current GMT time shifted by a given number of
 * hours. It picks today's entry by day of week and uses only its first work time. It then rebuilds
 * that time's start and end as calendars dated today so they can be compared with now.
 */
package com.ralvevex.app3682.model.tool

import com.ralvevex.app3682.Configuration
import com.ralvevex.app3682.model.about.shopschedule.ShopSchedule
import java.util.Calendar

fun ShopSchedule.isOpenNow(offsetInHours: Int): Boolean {
    val nowCalendar = Calendar.getInstance(Configuration.GMT_TIME_ZONE)
    nowCalendar.add(Calendar.HOUR_OF_DAY, offsetInHours)
    // Calendar.DAY_OF_WEEK is 1 for Sunday through 7 for Saturday, so today ranges 0 to 6 when
    // matched against dayOfWeek.
    val today = nowCalendar[Calendar.DAY_OF_WEEK] - 1
    val todaySchedule = dailySchedules.firstOrNull { today == it.dayOfWeek }
    val workTimes = todaySchedule?.workTimes
    // A missing entry for today, null work times or an empty list all count as closed.
    if (workTimes?.isNotEmpty() != true) {
        return false
    }
    val time = workTimes.first()
    val start = time.start
    val end = time.end

    val startCalendar = getStartCalendar(start, nowCalendar)

    val endCalendar = getEndCalendar(end, nowCalendar, startCalendar)

    // Both bounds are strict, so the exact start or end instant counts as closed.
    return nowCalendar.before(endCalendar) && nowCalendar.after(startCalendar)
}

private fun getStartCalendar(start: Long, today: Calendar): Calendar {
    val startCalendar = Calendar.getInstance(Configuration.GMT_TIME_ZONE)
    startCalendar.timeInMillis = start
    startCalendar.setDateNow(today)
    return startCalendar
}

private fun getEndCalendar(end: Long, today: Calendar, startCalendar: Calendar): Calendar {
    val endCalendar = Calendar.getInstance(Configuration.GMT_TIME_ZONE)
    endCalendar.timeInMillis = end
    endCalendar.setDateNow(today)

    val startHours = startCalendar.get(Calendar.HOUR_OF_DAY)
    val endHours = endCalendar.get(Calendar.HOUR_OF_DAY)
    // An end hour before the start hour means the period ends on the next day
    if (endHours < startHours) {
        endCalendar.add(Calendar.DAY_OF_MONTH, 1)
    }
    return endCalendar
}

/**
 * Moves only the date to today's; set(year, month, day) keeps the hour and minute already taken
 * from the stored millis.
 */
private fun Calendar.setDateNow(today: Calendar) {
    val day = today[Calendar.DAY_OF_MONTH]
    val month = today[Calendar.MONTH]
    val year = today[Calendar.YEAR]
    set(year, month, day)
}
