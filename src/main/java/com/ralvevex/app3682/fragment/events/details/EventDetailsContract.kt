/*
 * Defines how the event details screen and its presenter talk. The view receives a loaded event,
 * subscribe and unsubscribe results, or an error. The presenter loads, shares and toggles
 * attendance, and also supplies a server title.
 */
package com.ralvevex.app3682.fragment.events.details

import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app3682.base.fragment.BasePresenter
import com.ralvevex.app3682.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app3682.model.event.Event

interface EventDetailsContract {

    /**
     * Every view is also a pull-to-refresh listener and a drawer option handler.
     */
    interface View : SwipeRefreshLayout.OnRefreshListener,
            OnDrawerOptionEnabled {

        fun onLoadEventSuccess(event: Event)

        fun onSubscribeSuccess()

        fun onUnSubscribeSuccess()

        /**
         * Either argument may be null, so a view must cope with an error that has no id, no
         * message or neither.
         */
        fun onRequestError(errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {

        abstract fun loadEventDetails(eventId: Long)

        abstract fun shareEvent(fragment: Fragment, event: Event)

        /**
         * Takes no event, so the presenter acts on the event it loaded earlier.
         */
        abstract fun onEventAttendClicked()

        abstract fun onPause()

        abstract fun serverTitle(): String?
    }
}
