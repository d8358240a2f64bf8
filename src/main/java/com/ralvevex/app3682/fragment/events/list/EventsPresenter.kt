/*
 * Presenter for the events list that fetches events from the event repository with cursor paging.
 * The first request passes no cursor, and each later request passes the id of the last event
 * received. The isLoading and isLast flags are updated on every paging response and decide
 * shouldLoadMore. Attend toggles become subscribe or unsubscribe calls, and sharing keeps its
 * ShareHelper so that onPause can cancel it.
 */
package com.ralvevex.app3682.fragment.events.list

import androidx.fragment.app.Fragment
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.event.Event
import com.ralvevex.app3682.model.event.EventsResponseModel
import com.ralvevex.app3682.model.settings.NavigationItem
import com.ralvevex.app3682.model.tool.ShareMessageBuilder
import com.ralvevex.app3682.util.ShareHelper
import timber.log.Timber

class EventsPresenter(private val view: EventsContract.View,
                      private val menuController: MenuController) : EventsContract.Presenter() {

    private val eventRepository = menuController.eventRepository

    private var isLoading = false

    /**
     * Paging cursor holding the id of the last event in the most recent non-empty page. An empty
     * page leaves it at its previous value.
     */
    private var lastEventId: Long? = null

    private var isLast = false

    private var shareHelper: ShareHelper? = null

    override fun serverTitle(): String {
        return menuController.menuConfigStorage.findNavigationItemTitleByType(NavigationItem.MenuType.EVENTS)
    }

    override fun loadEvents() {
        Timber.d("loadEvents")

        // Set before the request so that shouldLoadMore returns false until findLastItemId or
        // onFailed clears the flag.
        isLoading = true
        eventRepository.getEvents(null, coroutineContext,
                onSuccess = {
                    findLastItemId(it)
                    view.onGetEventsSuccess(it)
                }, onFailed = { errorId, errorMsg ->
            isLoading = false
            view.onRequestError(errorId, errorMsg)
        })
    }

    override fun loadMoreEvents() {
        Timber.d("loadMoreEvents")

        isLoading = true
        eventRepository.getEvents(lastEventId, coroutineContext, onSuccess = {
            findLastItemId(it)
            view.onLoadMoreEventsSuccess(it)
        }, onFailed = { errorId, errorMsg ->
            isLoading = false
            view.onRequestError(errorId, errorMsg)
        })
    }

    /**
     * Records the paging state from a successful response. Example: a page with ids 10, 7 and 3
     * and isLast false gives lastEventId 3 and shouldLoadMore true, so the next loadMoreEvents
     * passes 3 as the cursor.
     */
    private fun findLastItemId(it: EventsResponseModel) {
        isLoading = false
        isLast = it.isLast

        it.data.apply {
            if (isNotEmpty()) lastEventId = get(size - 1).id
        }
    }

    override fun shouldLoadMore(): Boolean {
        return !isLast && !isLoading
    }

    /**
     * On success the view refreshes only this one event. Failures go straight to onRequestError
     * and leave the paging flags unchanged.
     */
    private fun subscribeEvent(eventId: Long) {
        eventRepository.subscribeEvent(eventId, coroutineContext = coroutineContext, onSuccess = {
            view.updateEvent(eventId)
        }, onFailed = view::onRequestError)
    }

    private fun unSubscribeEvent(eventId: Long) {
        eventRepository.unSubscribeEvent(eventId, coroutineContext = coroutineContext, onSuccess = {
            view.updateEvent(eventId)
        }, onFailed = view::onRequestError)
    }

    override fun onEventAttendClicked(eventId: Long, isSubscribe: Boolean) {
        if (isSubscribe) {
            subscribeEvent(eventId)
        } else {
            unSubscribeEvent(eventId)
        }
    }

    override fun onPause() {
        shareHelper?.attemptCancelTask()
    }

    override fun shareEvent(fragment: Fragment, event: Event) {
        Timber.d("shareEvent")
        // The fragment must be attached here, because context!! throws when the context is null.
        val message = ShareMessageBuilder.createShareEventMessage(fragment.context!!,
                menuController.appConfigStorage.appSettings.shareConfig, event)

        shareHelper = ShareHelper(fragment, message, null, null,
                menuController.appConfigStorage.appBrand)
        shareHelper!!.share()
    }
}
