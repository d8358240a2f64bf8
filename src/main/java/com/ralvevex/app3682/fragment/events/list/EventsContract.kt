/*
 * Defines both sides of the events list screen. The Presenter loads pages of events, reports
 * whether another page may be requested, and handles attend toggles and sharing. The View receives
 * successful pages, single-event updates and errors back from it.
 */
package com.ralvevex.app3682.fragment.events.list

import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app3682.base.fragment.BasePresenter
import com.ralvevex.app3682.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app3682.model.event.Event
import com.ralvevex.app3682.model.event.EventsResponseModel
import com.ralvevex.app3682.recycler.adapter.event.list.BaseEventAdapter

interface EventsContract {

    abstract class Presenter : BasePresenter() {
        abstract fun serverTitle(): String?

        abstract fun loadEvents()

        abstract fun loadMoreEvents()

        abstract fun shouldLoadMore(): Boolean

        abstract fun onEventAttendClicked(eventId: Long, isSubscribe: Boolean)

        abstract fun onPause()

        abstract fun shareEvent(fragment: Fragment, event: Event)
    }

    /**
     * Because View extends the refresh listener and the adapter's click listener interfaces, one
     * View object can be given to a swipe-refresh layout and to the adapter for all four item
     * callbacks.
     */
    interface View : OnDrawerOptionEnabled, SwipeRefreshLayout.OnRefreshListener,
            BaseEventAdapter.OnEventItemClickListener, BaseEventAdapter.OnEventAttendItemClickListener,
            BaseEventAdapter.OnEventShareItemClickListener, BaseEventAdapter.OnEventLocationClickListener {

        fun onGetEventsSuccess(eventsResponseModel: EventsResponseModel)

        fun onLoadMoreEventsSuccess(eventsResponseModel: EventsResponseModel)

        fun onRequestError(errorId: Int?, errorMsg: String?)

        fun updateEvent(eventId: Long)
    }
}
