/*
 * Keeps the loaded days of a booking calendar and turns them into grid cells. A full calendar
 * resets everything in fetchTimes, which derives the shared time rows. fetchDates and the
 * fetch*FreeTimes methods then push the column dates and the cells. Pagination asks for one month
 * at a time from nextWindowStart, zipping recommended dates with the calendar, and appends the
 * result; isLoading allows one page request at a time. additionalServiceIds chooses between the
 * default path (sessions) and the suggested path (combinations) in every method.
 */
package com.ralvevex.app3682.fragment.booking.calendar.presenter

import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.fragment.booking.calendar.BookingCalendarContract
import com.ralvevex.app3682.model.booking.CalendarItem
import com.ralvevex.app3682.model.booking.RecommendedDate
import com.ralvevex.app3682.model.booking.requestmodel.CalendarRequestModel
import com.ralvevex.app3682.model.booking.requestmodel.SuggestedDatesRequestModel
import com.ralvevex.app3682.model.booking.single.Session
import com.ralvevex.app3682.model.booking.suggested.Combination
import com.ralvevex.app3682.util.extension.zip

import org.joda.time.LocalDateTime
import org.joda.time.LocalTime

import timber.log.Timber

/**
 * Drives the Blueberry grid: one column per date and one row per time. Cells are handed to the view
 * date by date, times.size cells per date, and each later month is appended as new columns.
 */
class BlueberryBookingCalendarPresenter(private val view: BookingCalendarContract.BlueberryView,
                                        menuController: MenuController,
                                        serviceId: Int,
                                        private val additionalServiceIds: List<Int>) : BaseBookingCalendarPresenter(view, menuController, serviceId, additionalServiceIds) {

    /**
     * Column dates with their sessions, in column order; filled only when additionalServiceIds is
     * empty.
     */
    private val defaultDays = mutableListOf<Pair<LocalDateTime, List<Session>>>()
    /**
     * Column dates with their combinations, filled only when additional services are chosen.
     */
    private val suggestedDays = mutableListOf<Pair<LocalDateTime, List<Combination>>>()
    /**
     * Every recommended date loaded so far; each page adds its own, and the view is given the
     * whole list again.
     */
    private val recommendedDates = mutableListOf<RecommendedDate>()

    /**
     * The grid rows, fixed when a full calendar arrives; later months use the same rows.
     */
    private var times: List<LocalTime> = emptyList()

    /**
     * Start of the next month window to request; the full calendar covers the first month.
     */
    private var nextWindowStart: LocalDateTime = LocalDateTime.now().plusMonths(1)
    /**
     * True while a page request is in flight; cleared on success and on error, so a failed page
     * can be requested again.
     */
    private var isLoading = false
    /**
     * Set by fetchTimes so the first cells after a full calendar scroll the grid; showCells clears
     * it.
     */
    private var scrollToStart = false

    override fun fetchCurrentMonth() {
        view.updateCurrentMonth(LocalDateTime.now().monthOfYear().asShortText)
    }

    /**
     * Runs when a full calendar arrives, before fetchDates, so the loaded pages start again here.
     */
    override fun fetchTimes() {
        defaultDays.clear()
        suggestedDays.clear()
        recommendedDates.clear()
        nextWindowStart = LocalDateTime.now().plusMonths(1)
        // Only one of the two day lists is filled here, so the other path's pagination method
        // returns early.
        val freeItems = if (additionalServiceIds.isEmpty()) {
            defaultDays.addAll(fullCalendar.calendar.days.map { it.date to it.sessions })
            recommendedDates.addAll(fullCalendar.recommendedDates)
            defaultDays.flatMap { getDefaultFreeTimeSet(it.second) }
        } else {
            suggestedDays.addAll(fullSuggestedCalendar.suggestedCalendar.days.map { it.date to it.combinations })
            recommendedDates.addAll(fullSuggestedCalendar.recommendedDates)
            suggestedDays.flatMap { getSuggestedTimeSet(it.second) }
        }
        // Each free item's first time gives a row: free starts 10:00, 09:00 and 10:00 across days
        // give rows 09:00 then 10:00.
        times = freeItems.map { it.times.first().toLocalTime() }.distinct().sorted()
        scrollToStart = true
        view.setTimes(times)
    }

    override fun fetchDates() {
        if (additionalServiceIds.isEmpty()) {
            // The dates must keep the same order as the cells, since each date owns the next
            // times.size cells.
            view.setMonthDates(defaultDays.map { it.first })
        } else {
            view.setMonthDates(suggestedDays.map { it.first })
        }
    }

    /**
     * Also runs after a staff change, which keeps the grid where it was scrolled.
     */
    override fun fetchDefaultFreeTimes() {
        showCells(defaultDays.map { it.first to getDefaultFreeTimeSet(it.second) })
    }

    override fun fetchSuggestedFreeTimes() {
        showCells(suggestedDays.map { it.first to getSuggestedTimeSet(it.second) })
    }

    private fun showCells(days: List<Pair<LocalDateTime, List<CalendarItem>>>) {
        val cells = createCells(days)
        if (scrollToStart) {
            scrollToStart = false
            view.setCalendarItems(cells)
        } else {
            view.setCalendarItemsWithoutScroll(cells)
        }
    }

    /**
     * A time with no free slot on that date becomes a busy cell, so every column has one cell per
     * row.
     */
    private fun createCells(days: List<Pair<LocalDateTime, List<CalendarItem>>>): List<CalendarItem> =
            days.flatMap { (date, freeItems) ->
                val dayItems = freeItems.filter { isDaysEquals(it.times.first(), date) }
                // One cell per row in row order: with rows 09:00 and 10:00 and only 10:00 free,
                // the column gets a busy 09:00 cell, then the free 10:00 item.
                times.map { time ->
                    if (isFreeTimeExists(dayItems, time)) {
                        // If two free items start at the same time on one date, only the first
                        // becomes the cell.
                        dayItems.first { it.times.first().toLocalTime().isEqual(time) }
                    } else {
                        // Busy cell: empty lists and a single time, the column date at this row's
                        // time.
                        CalendarItem(emptyList(), emptyList(), listOf(date.toLocalDate().toLocalDateTime(time)), false)
                    }
                }
            }

    override fun requestDefaultPaginationCalendar() {
        // Returns while a page is loading or before a full calendar for this path has arrived.
        if (isLoading || defaultDays.isEmpty()) return
        isLoading = true
        val group = fullCalendar.appointment.isGroupAppointment
        // Captured so the callback advances from the month it actually requested.
        val windowStart = nextWindowStart
        // pair.first holds the recommended dates and pair.second the calendar, matching the order
        // of the two requests.
        zip(coroutineContext,
                getRecommendedDatesRequest(SuggestedDatesRequestModel(additionalServiceIds, windowStart, group)),
                getDefaultCalendarRequest(CalendarRequestModel(windowStart, windowStart.plusMonths(1), additionalServiceIds, group)),
                { pair ->
                    Timber.d("onDefaultPaginationCalendarReceived")
                    isLoading = false
                    // Example: the first page covers now+1 to now+2 months; once it arrives, the
                    // next request starts at now+2.
                    nextWindowStart = windowStart.plusMonths(1)
                    val days = pair.second.days.map { it.date to it.sessions }
                    defaultDays.addAll(days)
                    // Cells are built from the new days only and appended after the existing
                    // columns.
                    addPage(pair.first, days.map { it.first }, createCells(days.map { it.first to getDefaultFreeTimeSet(it.second) }))
                },
                ::onPaginationError)
    }

    /**
     * Mirrors the default request, with combinations in place of sessions.
     */
    override fun requestSuggestedPaginationCalendar() {
        if (isLoading || suggestedDays.isEmpty()) return
        isLoading = true
        val group = fullSuggestedCalendar.appointment.isGroupAppointment
        val windowStart = nextWindowStart
        zip(coroutineContext,
                getRecommendedDatesRequest(SuggestedDatesRequestModel(additionalServiceIds, windowStart, group)),
                getSuggestedCalendarRequest(CalendarRequestModel(windowStart, windowStart.plusMonths(1), additionalServiceIds, group)),
                { pair ->
                    Timber.d("onSuggestedPaginationCalendarReceived")
                    isLoading = false
                    nextWindowStart = windowStart.plusMonths(1)
                    val days = pair.second.days.map { it.date to it.combinations }
                    suggestedDays.addAll(days)
                    addPage(pair.first, days.map { it.first }, createCells(days.map { it.first to getSuggestedTimeSet(it.second) }))
                },
                ::onPaginationError)
    }

    private fun addPage(pageRecommendedDates: List<RecommendedDate>, dates: List<LocalDateTime>, cells: List<CalendarItem>) {
        recommendedDates.addAll(pageRecommendedDates)
        // A copy is passed, so the view does not hold the list this presenter keeps appending to.
        view.fillRecommendedDates(recommendedDates.toList())
        view.addMonthDates(dates)
        view.addCalendarItems(cells)
    }

    private fun onPaginationError(errorId: Int?, errorMsg: String?) {
        isLoading = false
        view.onRequestError(errorId, errorMsg)
    }
}
