/*
 * Shows a booking calendar one month at a time. It tracks the month on screen and the selected day
 * index, and pushes month names, day lists and free time slots to the view. The mode depends on
 * additionalServiceIds: when it is empty, the default calendar (fullCalendar, with sessions per
 * day) is used; otherwise the suggested calendar (fullSuggestedCalendar, with combinations per
 * day) is used. The arrows change mSelectedMonth and call requestPaginationCalendar. Each
 * pagination request fetches recommended dates and a one-month calendar together, merges them into
 * the stored calendar, and then refreshes the dates and free times.
 */
package com.ralvevex.app3682.fragment.booking.calendar.presenter

import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.fragment.booking.calendar.BookingCalendarContract
import com.ralvevex.app3682.model.booking.Appointment
import com.ralvevex.app3682.model.booking.CalendarItem
import com.ralvevex.app3682.model.booking.RecommendedDate
import com.ralvevex.app3682.model.booking.requestmodel.CalendarRequestModel
import com.ralvevex.app3682.model.booking.requestmodel.SuggestedDatesRequestModel
import com.ralvevex.app3682.model.booking.single.DefaultCalendar
import com.ralvevex.app3682.model.booking.single.DefaultCalendarPaginationModel
import com.ralvevex.app3682.model.booking.suggested.SuggestedCalendar
import com.ralvevex.app3682.model.booking.suggested.SuggestedCalendarPaginationModel
import com.ralvevex.app3682.util.extension.zip

import org.joda.time.LocalDateTime

import java.util.ArrayList
import java.util.HashSet

class SubstanceBookingCalendarPresenter(private val mView: BookingCalendarContract.SubstanceView,
                                menuController: MenuController,
                                serviceId: Int,
                                private val additionalServiceIds: List<Int>) : BaseBookingCalendarPresenter(mView, menuController, serviceId, additionalServiceIds) {

    /**
     * This is the month being shown, and it starts at the present moment. Months after the current
     * one are normalised to day 1. The current month keeps the time "now", so its requests start
     * from today.
     */
    private var mSelectedMonth = LocalDateTime.now()

    /**
     * This indexes the day list of whichever calendar is active. Only setSelectedDatePosition sets
     * it.
     */
    private var mSelectedDatePosition = 0

    override fun fetchCurrentMonth() {
        val currentMonth = LocalDateTime.now().monthOfYear().asText
        mView.updateCurrentMonth(currentMonth)
    }

    override fun fetchDefaultFreeTimes() {
        val days = fullCalendar.calendar.days
        // If the day list is empty, nothing is sent to the view, so the earlier free times stay on
        // screen.
        if (days.isNotEmpty()) {
            val calendarItems = getDefaultFreeTimeSet(days[mSelectedDatePosition].sessions)
            // Keep only the first item for each start time
            val visitedTimes = HashSet<LocalDateTime>()
            val uniqueCalendarItems = ArrayList<CalendarItem>()
            calendarItems.forEach {
                // add returns false for a start time that was already seen. For example, items
                // starting 10:00, 10:00 and 11:00 become two items. Each item needs at least one
                // time, because first() throws on an empty list.
                if (visitedTimes.add(it.times.first())) {
                    uniqueCalendarItems.add(it)
                }
            }
            mView.setFreeTimes(uniqueCalendarItems)
        }
    }

    override fun fetchSuggestedFreeTimes() {
        val days = fullSuggestedCalendar.suggestedCalendar.days
        if (days.isNotEmpty()) {
            // Suggested combinations are passed through as they are, without the start-time dedup
            // used for default times.
            val calendarItems = getSuggestedTimeSet(days[mSelectedDatePosition].combinations)
            mView.setFreeTimes(calendarItems)
        }
    }

    override fun fetchDates() {
        // With no additional services the dates come from the default calendar; otherwise they
        // come from the suggested one.
        if (additionalServiceIds.isEmpty()) {
            mView.setMonthDates(fullCalendar.calendar.days.map { it.date })
        } else {
            mView.setMonthDates(fullSuggestedCalendar.suggestedCalendar.days.map { it.date })
        }
    }

    override fun setSelectedDatePosition(position: Int) {
        mSelectedDatePosition = position
    }

    override fun onBookingDateClicked() {
        if (additionalServiceIds.isEmpty()) {
            fetchDefaultFreeTimes()
        } else {
            fetchSuggestedFreeTimes()
        }
    }

    override fun onArrowLeftClicked() {
        // This stops paging back past the current month. Both month and year must match, so the
        // same month in another year still pages.
        if (mSelectedMonth.monthOfYear == LocalDateTime.now().monthOfYear && mSelectedMonth.year == LocalDateTime.now().year) {
            return
        }
        mSelectedMonth = mSelectedMonth.minusMonths(1)
        // Landing back on the current month resets to now instead of keeping day 1. For example,
        // if today is February 14, stepping back from March 1 gives February 14.
        if (mSelectedMonth.monthOfYear == LocalDateTime.now().monthOfYear && mSelectedMonth.year == LocalDateTime.now().year) {
            mSelectedMonth = LocalDateTime.now()
        }
        val currentMonth = mSelectedMonth.monthOfYear().asText
        mView.updateCurrentMonth(currentMonth)
        requestPaginationCalendar()
    }

    override fun onArrowRightClicked() {
        // Moving forward always starts at the first of the next month. For example, January 20
        // becomes February 1.
        mSelectedMonth = mSelectedMonth.plusMonths(1).withDayOfMonth(1)
        val currentMonth = mSelectedMonth.monthOfYear().asText
        mView.updateCurrentMonth(currentMonth)
        requestPaginationCalendar()
    }

    override fun requestDefaultPaginationCalendar() {
        createDefaultPaginationCalendarRequest(fullCalendar.appointment)
    }

    private fun createDefaultPaginationCalendarRequest(appointment: Appointment) {
        // Both requests cover mSelectedMonth through one month later, and the group flag comes
        // from the stored appointment.
        val recommendedDatesRequestModel = SuggestedDatesRequestModel(additionalServiceIds,
                mSelectedMonth, appointment.isGroupAppointment)
        val calendarRequestModel = CalendarRequestModel(mSelectedMonth, mSelectedMonth.plusMonths(1),
                additionalServiceIds, appointment.isGroupAppointment)
        // Both requests go to zip. Its success lambda receives the results as a pair, recommended
        // dates first, and its error lambda passes the code and message to the view.
        this.coroutineContext.zip(getRecommendedDatesRequest(recommendedDatesRequestModel),
                getDefaultCalendarRequest(calendarRequestModel),
                { createDefaultCalendarPaginationModel(it.first, it.second) },
                { code, message -> mView.onRequestError(code, message) })
    }

    private fun createDefaultCalendarPaginationModel(recommendedDates: List<RecommendedDate>, calendar: DefaultCalendar) {
        val paginationModel = DefaultCalendarPaginationModel(recommendedDates, calendar)
        // copy replaces only the recommended dates and the calendar, so the appointment and any
        // other fields are kept.
        fullCalendar = fullCalendar.copy(
                recommendedDates = paginationModel.recommendedDates,
                calendar = paginationModel.defaultCalendar)
        // These calls run after the copy, so both fetches read the newly loaded month.
        fetchDates()
        fetchDefaultFreeTimes()
    }

    override fun requestSuggestedPaginationCalendar() {
        createSuggestionPaginationCalendarRequest(fullSuggestedCalendar.appointment)
    }

    private fun createSuggestionPaginationCalendarRequest(appointment: Appointment) {
        val recommendedDatesRequestModel = SuggestedDatesRequestModel(additionalServiceIds,
                mSelectedMonth, appointment.isGroupAppointment)
        val calendarRequestModel = CalendarRequestModel(mSelectedMonth, mSelectedMonth.plusMonths(1),
                additionalServiceIds, appointment.isGroupAppointment)
        // This is the same pairing as the default path, but with the suggested calendar request.
        this.coroutineContext.zip(getRecommendedDatesRequest(recommendedDatesRequestModel),
                getSuggestedCalendarRequest(calendarRequestModel),
                { createSuggestedCalendarPaginationModel(it.first, it.second) },
                { code, message -> mView.onRequestError(code, message) })
    }

    private fun createSuggestedCalendarPaginationModel(recommendedDates: List<RecommendedDate>, calendar: SuggestedCalendar) {
        val paginationModel = SuggestedCalendarPaginationModel(recommendedDates, calendar)
        fullSuggestedCalendar = fullSuggestedCalendar.copy(
                recommendedDates = paginationModel.recommendedDates,
                suggestedCalendar = paginationModel.suggestedCalendar)
        // This uses the same refresh order as the default path and shows suggested free times.
        fetchDates()
        fetchSuggestedFreeTimes()
    }
}
