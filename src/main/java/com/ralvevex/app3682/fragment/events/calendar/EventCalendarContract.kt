/*
 * Sets the presenter and view roles for the event calendar screen. The view loads events by
 * passing milliseconds to the presenter, and gets back either lists or an error.
 */
package com.ralvevex.app3682.fragment.events.calendar

import com.ralvevex.app3682.base.fragment.BasePresenter
import com.ralvevex.app3682.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app3682.model.event.Event
import com.ralvevex.app3682.model.event.EventCalendarItem
import com.ralvevex.app3682.recycler.adapter.event.calendar.EventCalendarRecyclerAdapter

interface EventCalendarContract {

    abstract class Presenter : BasePresenter() {
        /**
         * Each load takes a point in time in milliseconds.
         */
        abstract fun loadEventsCalendar(timeInMillis: Long)
        abstract fun loadEventsFullCalendar(timeInMillis: Long)
        abstract fun loadEventsByDate(timeInMillis: Long)
    }

    /**
     * The view also acts as the click listener for adapter items and as OnDrawerOptionEnabled.
     */
    interface View : EventCalendarRecyclerAdapter.OnCalendarEventItemClickListener,
        OnDrawerOptionEnabled {
        fun onLoadEventsSuccess(events: List<Event>)
        fun onLoadEventsCalendarSuccess(eventsCalendar: List<EventCalendarItem>)
        /**
         * Both the error id and the message may be null.
         */
        fun onLoadEventsError(errorId: Int?, errorMsg: String?)
    }

}
