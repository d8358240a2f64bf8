/*
 * Defines the contract between the booking calendar screens and their presenter. A base View
 * receives month dates, calendar responses, errors and the month label. Two specialised views
 * extend it for different screen styles. An abstract Presenter stores the selected calendar item
 * and staff id. Its open hooks have empty bodies, so only presenters that need them override them.
 */
package com.ralvevex.app3682.fragment.booking.calendar

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app3682.base.fragment.BasePresenter
import com.ralvevex.app3682.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app3682.model.booking.CalendarItem
import com.ralvevex.app3682.model.booking.RecommendedDate
import com.ralvevex.app3682.model.booking.single.FullCalendar
import com.ralvevex.app3682.model.booking.suggested.FullSuggestedCalendar
import com.ralvevex.app3682.recycler.adapter.booking.calendar.BlueberryBookingCalendarAdapter
import com.ralvevex.app3682.recycler.adapter.booking.recommendeddate.BlueberryRecommendedDateAdapter

import org.joda.time.LocalDateTime
import org.joda.time.LocalTime

interface BookingCalendarContract {

    /**
     * Extending OnRefreshListener means every implementation must also handle swipe-to-refresh
     * through onRefresh.
     */
    interface View : OnDrawerOptionEnabled, SwipeRefreshLayout.OnRefreshListener {

        fun setMonthDates(dates: List<LocalDateTime>)

        fun onRequestDefaultFullCalendarSuccess(response: FullCalendar)

        fun onRequestSuggestedFullCalendarSuccess(response: FullSuggestedCalendar)

        /**
         * Both arguments are nullable, so implementations must cope with a missing id, a missing
         * message, or both.
         */
        fun onRequestError(errorId: Int?, errorMsg: String?)

        fun updateCurrentMonth(month: String)
    }

    /**
     * This view is also the click listener for both the calendar item adapter and the recommended
     * date adapter, so it receives those clicks directly.
     */
    interface BlueberryView : View,
            BlueberryBookingCalendarAdapter.OnBookingCalendarItemClickListener,
            BlueberryRecommendedDateAdapter.OnRecommendedDateItemClickListener {

        fun setCalendarItems(times: List<CalendarItem>)

        fun addCalendarItems(times: List<CalendarItem>)

        fun setCalendarItemsWithoutScroll(times: List<CalendarItem>)

        fun setTimes(times: List<LocalTime>)

        fun fillRecommendedDates(recommendedDates: List<RecommendedDate>)

        fun addMonthDates(dates: List<LocalDateTime>)
    }

    /**
     * Adds only setFreeTimes, which delivers whole CalendarItem objects rather than bare times.
     */
    interface SubstanceView : View {

        fun setFreeTimes(items: List<CalendarItem>)
    }

    abstract class Presenter : BasePresenter() {

        abstract fun fetchDefaultFreeTimes()

        abstract fun fetchSuggestedFreeTimes()

        abstract fun fetchCurrentMonth()

        abstract fun fetchDates()

        /**
         * This method and the arrow, date-position and date-click hooks below do nothing by
         * default. Fragments can call them unconditionally, whether or not a given presenter
         * overrides them.
         */
        open fun fetchTimes() { }

        abstract fun requestCalendar()

        abstract fun requestPaginationCalendar()

        /**
         * Null means no time is selected; the fragments pass null to clear the selection after a
         * date or staff change.
         */
        abstract fun getSelectedCalendarItem(): CalendarItem?

        abstract fun setSelectedCalendarItem(calendarItem: CalendarItem?)

        abstract fun getSelectedStaffId(): Int

        abstract fun setSelectedStaffId(staffId: Int)

        abstract fun serverTitle(): String?

        open fun setSelectedDatePosition(position: Int) { }

        open fun onArrowLeftClicked() { }

        open fun onArrowRightClicked() { }

        open fun onBookingDateClicked() { }
    }
}
