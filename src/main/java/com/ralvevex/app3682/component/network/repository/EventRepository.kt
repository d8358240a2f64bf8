/*
 * Wraps EventApi for listing events, fetching details, subscribing and unsubscribing, and looking
 * up events by date or as calendar items. The callback methods hand the api's Deferred to runAsync
 * or runWithoutResultAsync with the shared TokenErrorHandler. The by-date and calendar lookups
 * also have overloads that return the Deferred for the caller to await.
 */
package com.ralvevex.app3682.component.network.repository

import com.ralvevex.app3682.component.network.TokenErrorHandler
import com.ralvevex.app3682.component.network.api.EventApi
import com.ralvevex.app3682.model.event.Event
import com.ralvevex.app3682.model.event.EventCalendarItem
import com.ralvevex.app3682.model.event.EventsResponseModel
import com.ralvevex.app3682.util.extension.runAsync
import com.ralvevex.app3682.util.extension.runWithoutResultAsync
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Deferred

class EventRepository(private val eventApi: EventApi, private val tokenErrorHandler: TokenErrorHandler) {

    /**
     * eventId is nullable and forwarded unchanged, so what a null id selects is decided by
     * EventApi.
     */
    fun getEvents(eventId: Long?,
                  coroutineContext: CoroutineContext,
                  onSuccess: (EventsResponseModel) -> Unit,
                  onFailed: (Int, String) -> Unit) {
        eventApi.getEvents(eventId)
            .runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * Subscribing and unsubscribing run through runWithoutResultAsync, so onSuccess takes no
     * argument.
     */
    fun subscribeEvent(eventId: Long,
                       coroutineContext: CoroutineContext,
                       onSuccess: () -> Unit,
                       onFailed: (Int, String) -> Unit) {
        eventApi.subscribeEvent(eventId)
            .runWithoutResultAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun unSubscribeEvent(eventId: Long,
                         coroutineContext: CoroutineContext,
                         onSuccess: () -> Unit, onFailed: (Int, String) -> Unit) {
        eventApi.unSubscribeEvent(eventId)
            .runWithoutResultAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun getEventDetails(eventId: Long,
                        coroutineContext: CoroutineContext,
                        onSuccess: (Event) -> Unit,
                        onFailed: (Int, String) -> Unit) {
        eventApi.getEventDetails(eventId)
            .runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * Returns the api's Deferred as is, with no tokenErrorHandler or callbacks involved, so the
     * caller awaits it and handles failure; timeInMillis is passed without conversion.
     */
    fun getEventByDate(timeInMillis: Long): Deferred<List<Event>> {
        return eventApi.getEventsByDate(timeInMillis)
    }

    /**
     * Makes the same getEventsByDate call as the overload above but delivers the result through
     * runAsync and the callbacks.
     */
    fun getEventByDate(timeInMillis: Long,
                       coroutineContext: CoroutineContext,
                       onSuccess: (List<Event>) -> Unit,
                       onFailed: (Int, String) -> Unit) {
        eventApi.getEventsByDate(timeInMillis)
            .runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * Deferred form of getEventsCalendar, used like the getEventByDate overload that returns a
     * Deferred.
     */
    fun getEventsCalendar(timeInMillis: Long): Deferred<List<EventCalendarItem>> {
        return eventApi.getEventsCalendar(timeInMillis)
    }

    fun getEventsCalendar(timeInMillis: Long,
                          coroutineContext: CoroutineContext,
                          onSuccess: (List<EventCalendarItem>) -> Unit,
                          onFailed: (Int, String) -> Unit) {
        eventApi.getEventsCalendar(timeInMillis)
            .runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }
}
