/*
 * Defines what the booking services screen and its presenter exchange: the View gets load results
 * and refresh events, and the Presenter keeps the chosen serviceId and gathers the
 * additional-service ids that are later handed to the calendar.
 */
package com.ralvevex.app3682.fragment.booking.services

import androidx.annotation.StringRes
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app3682.base.fragment.BasePresenter
import com.ralvevex.app3682.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app3682.model.booking.bookingservice.BookingService

interface BookingServicesContract {

    interface View : OnDrawerOptionEnabled, SwipeRefreshLayout.OnRefreshListener {
        fun onRequestBookingServicesSuccess(bookingServices: List<BookingService>)
        /**
         * errorId is a string resource id; either errorId or errorMsg may be null.
         */
        fun onRequestBookingServicesError(@StringRes errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {

        /**
         * Set by the view when a service with additional options is tapped, and read when the
         * calendar navigation is built.
         */
        abstract var serviceId: Int

        abstract fun requestBookingServices()

        abstract fun serverTitle(): String?

        abstract fun getAdditionalServiceIds(): MutableList<Int>

        abstract fun additionalServiceItemClick(additionalServiceId: Int, isAdd: Boolean)

        abstract fun clearAdditionalServices()
    }
}
