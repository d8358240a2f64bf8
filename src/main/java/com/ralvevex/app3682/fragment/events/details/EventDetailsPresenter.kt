/*
 * Mediates between the event details view and the event repository: loadEventDetails caches the
 * fetched event and its id, and attend clicks then subscribe or unsubscribe depending on that
 * cached event. Repository calls run on the presenter's coroutineContext and send failures to
 * view.onRequestError. Sharing keeps its ShareHelper so onPause can cancel it.
 */
package com.ralvevex.app3682.fragment.events.details

import androidx.fragment.app.Fragment
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.component.network.repository.EventRepository
import com.ralvevex.app3682.model.event.Event
import com.ralvevex.app3682.model.settings.NavigationItem
import com.ralvevex.app3682.model.tool.ShareMessageBuilder
import com.ralvevex.app3682.util.ShareHelper
import timber.log.Timber

class EventDetailsPresenter(
    private val view: EventDetailsContract.View,
    private val menuController: MenuController
) : EventDetailsContract.Presenter() {

    companion object {
        private const val NO_EVENT_ID: Long = -1
    }

    private val eventRepository: EventRepository = menuController.eventRepository
    /**
     * Assigned only when loadEventDetails succeeds, so onEventAttendClicked needs a completed load
     * first.
     */
    private lateinit var event: Event
    /**
     * Holds the sentinel until loadEventDetails runs; subscribe and unSubscribe send whichever id
     * was loaded last.
     */
    private var eventId: Long = NO_EVENT_ID
    private var shareHelper: ShareHelper? = null

    override fun serverTitle(): String {
        return menuController.menuConfigStorage.findNavigationItemTitleByType(NavigationItem.MenuType.EVENTS)
    }

    override fun loadEventDetails(eventId: Long) {
        Timber.d("loadEventDetails")
        this.eventId = eventId
        eventRepository.getEventDetails(eventId, coroutineContext, {
            event = it
            view.onLoadEventSuccess(it)
        }, view::onRequestError)
    }

    override fun onEventAttendClicked() {
        when (event.isSubscribed) {
            false -> subscribe()
            true -> unSubscribe()
        }
    }

    private fun subscribe() {
        Timber.d("subscribe")
        eventRepository.subscribeEvent(eventId, coroutineContext, {
            // Flips both flags locally instead of refetching, e.g. isSubscribed false and
            // canSubscribe true become true and false, so the next attend click unsubscribes.
            event = event.copy(canSubscribe = !event.canSubscribe, isSubscribed = !event.isSubscribed)
            view.onSubscribeSuccess()
        }, view::onRequestError)
    }

    private fun unSubscribe() {
        Timber.d("unSubscribe")
        eventRepository.unSubscribeEvent(eventId, coroutineContext, {
            event = event.copy(canSubscribe = !event.canSubscribe, isSubscribed = !event.isSubscribed)
            view.onUnSubscribeSuccess()
        }, view::onRequestError)
    }

    override fun onPause() {
        // Cancels a share task still pending from shareEvent, and does nothing if no share was
        // started.
        shareHelper?.attemptCancelTask()
    }

    override fun shareEvent(fragment: Fragment, event: Event) {
        val shareMessage = ShareMessageBuilder.createShareEventMessage(fragment.context!!,
                menuController.appConfigStorage.appSettings.shareConfig, event)
        shareHelper = ShareHelper(fragment, shareMessage, null, null, menuController.appConfigStorage.appBrand)
        shareHelper!!.share()
    }
}
