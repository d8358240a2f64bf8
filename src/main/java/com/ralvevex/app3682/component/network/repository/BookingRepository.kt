/*
 * Wraps the booking endpoints of BookingApi for categories, services, appointments, dates and
 * calendars, for confirming or declining a booking and for applying coupons. Most methods take the
 * Deferred that the api returns and hand it to runAsync or runWithoutResultAsync. Each such call
 * also passes a coroutine context, a success callback, a failure callback taking an Int and a
 * String, and the shared TokenErrorHandler. The calendar and recommended-date lookups also come as
 * overloads that return the raw Deferred for the caller to await. No state is kept beyond the two
 * constructor dependencies, so the methods can be called in any order.
 */
package com.ralvevex.app3682.component.network.repository

import com.ralvevex.app3682.component.network.TokenErrorHandler
import com.ralvevex.app3682.component.network.api.BookingApi
import com.ralvevex.app3682.model.booking.Appointment
import com.ralvevex.app3682.model.booking.BookingCategory
import com.ralvevex.app3682.model.booking.BookingConfirmResponse
import com.ralvevex.app3682.model.booking.RecommendedDate
import com.ralvevex.app3682.model.booking.bookingservice.BookingService
import com.ralvevex.app3682.model.booking.requestmodel.BookingConfirmRequestModel
import com.ralvevex.app3682.model.booking.requestmodel.CalendarRequestModel
import com.ralvevex.app3682.model.booking.requestmodel.SuggestedDatesRequestModel
import com.ralvevex.app3682.model.booking.single.DefaultCalendar
import com.ralvevex.app3682.model.booking.suggested.SuggestedCalendar
import com.ralvevex.app3682.model.shop.coupon.CouponModel
import com.ralvevex.app3682.util.extension.runAsync
import com.ralvevex.app3682.util.extension.runWithoutResultAsync
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Deferred

/**
 * Every callback-style method passes this same tokenErrorHandler instance, so all booking calls
 * share its handling.
 */
class BookingRepository(private val bookingApi: BookingApi, private val tokenErrorHandler: TokenErrorHandler) {

    /**
     * runWithoutResultAsync takes an onSuccess with no argument, so only the outcome of the
     * decline reaches the caller, never a response body.
     */
    fun declineBooking(referenceNumber: String, coroutineContext: CoroutineContext, onSuccess: () -> Unit, onFailed: (Int, String) -> Unit) {
        bookingApi.declineBooking(referenceNumber)
            .runWithoutResultAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * runAsync gets an onSuccess typed to the Deferred's result, here List<BookingCategory>, so
     * each callback type must match what the api call returns.
     */
    fun getBookingCategories(coroutineContext: CoroutineContext, onSuccess: (List<BookingCategory>) -> Unit, onFailed: (Int, String) -> Unit) {
        bookingApi.bookingCategories()
            .runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun getBookingServices(categoryId: Int,
                           coroutineContext: CoroutineContext,
                           onSuccess: (List<BookingService>) -> Unit,
                           onFailed: (Int, String) -> Unit) {
        bookingApi.getBookingServices(categoryId)
            .runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun getAppointment(serviceId: Int,
                       coroutineContext: CoroutineContext,
                       onSuccess: (Appointment) -> Unit,
                       onFailed: (Int, String) -> Unit) {
        bookingApi.getAppointment(serviceId)
            .runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * Returns the api's Deferred directly, with no coroutine context, callbacks or
     * tokenErrorHandler involved, so the caller must await it and handle any failure itself.
     */
    fun getRecommendedDates(serviceId: Int,
                            requestModel: SuggestedDatesRequestModel): Deferred<List<RecommendedDate>> {
        return bookingApi.getRecommendedDates(serviceId, requestModel)
    }

    /**
     * Deferred form of getCalendar, used like getRecommendedDates; the overload below takes the
     * same two arguments plus callbacks.
     */
    fun getCalendar(serviceId: Int,
                    calendarRequestModel: CalendarRequestModel): Deferred<DefaultCalendar> {
        return bookingApi.getCalendar(serviceId, calendarRequestModel)
    }

    /**
     * Issues the same api call as the Deferred overload but routes it through runAsync, so the
     * result arrives via onSuccess or onFailed rather than by the caller awaiting it.
     */
    fun getCalendar(serviceId: Int,
                    calendarRequestModel: CalendarRequestModel,
                    coroutineContext: CoroutineContext,
                    onSuccess: (DefaultCalendar) -> Unit,
                    onFailed: (Int, String) -> Unit) {
        bookingApi.getCalendar(serviceId, calendarRequestModel)
            .runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun getSuggestedCalendar(serviceId: Int, calendarRequestModel: CalendarRequestModel): Deferred<SuggestedCalendar> {
        return bookingApi.getSuggestedCalendar(serviceId, calendarRequestModel)
    }

    /**
     * Callback counterpart of the overload above, with the result typed as SuggestedCalendar.
     */
    fun getSuggestedCalendar(serviceId: Int,
                             calendarRequestModel: CalendarRequestModel,
                             coroutineContext: CoroutineContext,
                             onSuccess: (SuggestedCalendar) -> Unit,
                             onFailed: (Int, String) -> Unit) {
        bookingApi.getSuggestedCalendar(serviceId, calendarRequestModel)
            .runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * The BookingConfirmRequestModel is sent as given; this method neither builds nor checks it.
     */
    fun confirmBooking(bookingConfirmRequestModel: BookingConfirmRequestModel,
                       coroutineContext: CoroutineContext,
                       onSuccess: (BookingConfirmResponse) -> Unit,
                       onFailed: (Int, String) -> Unit) {
        bookingApi.confirmBooking(bookingConfirmRequestModel)
            .runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * couponCode and servicesIds go to the api together, and an empty servicesIds list is passed
     * through without a check here.
     */
    fun applyBookingCoupon(couponCode: String,
                           servicesIds: List<Int>,
                           coroutineContext: CoroutineContext,
                           onSuccess: (CouponModel) -> Unit,
                           onFailed: (Int, String) -> Unit) {
        bookingApi.applyBookingCoupon(couponCode, servicesIds)
            .runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }
}
