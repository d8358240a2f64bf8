/*
 * Loads calendar items and events from the menu's event repository and sends the results to the
 * view. Calendar items are filtered down to days where isEventsExists is true.
 */
package com.ralvevex.app3682.fragment.events.calendar

import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.util.extension.zip

class EventCalendarPresenter(private val view: EventCalendarContract.View,
                             menuController: MenuController)
    : EventCalendarContract.Presenter() {

    private val eventRepository = menuController.eventRepository

    override fun loadEventsFullCalendar(timeInMillis: Long) {
        // zip runs both requests and hands over one pair: first holds the calendar items and
        // second the date's events. Calendar items reach the view before the events, and any
        // failure goes to onLoadEventsError.
        zip(coroutineContext, eventRepository.getEventsCalendar(timeInMillis),
            eventRepository.getEventByDate(timeInMillis), { events ->
                view.onLoadEventsCalendarSuccess(events.first.filter { it.isEventsExists })
                view.onLoadEventsSuccess(events.second)
            }, view::onLoadEventsError)
    }

    override fun loadEventsCalendar(timeInMillis: Long) {
        eventRepository.getEventsCalendar(timeInMillis, coroutineContext, { eventsCalendar ->
            view.onLoadEventsCalendarSuccess(eventsCalendar.filter { it.isEventsExists })
        }, view::onLoadEventsError)
    }

    override fun loadEventsByDate(timeInMillis: Long) {
        // The event list goes straight to the view with no filtering.
        eventRepository.getEventByDate(timeInMillis, coroutineContext, view::onLoadEventsSuccess, view::onLoadEventsError)
    }
}
