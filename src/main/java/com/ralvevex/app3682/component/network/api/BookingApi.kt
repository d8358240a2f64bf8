/*
 * Booking flow endpoints, moving from categories to the services in a category, then to one
 * appointment, its calendars and recommended dates, and finally to confirming or declining a
 * booking. The calendar and date calls are POSTs that pair the appointment id in the path with a
 * request model in the body. A coupon is checked against a list of service ids.
 */
package com.ralvevex.app3682.component.network.api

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
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface BookingApi {

    @GET("v2/categories")
    fun bookingCategories(): Deferred<List<BookingCategory>>

    @GET("v2/appointments")
    fun getBookingServices(@Query("categoryId") categoryId: Int): Deferred<List<BookingService>>

    /**
     * The Kotlin parameter serviceId fills the {appointmentId} placeholder, and all three calendar
     * calls below use the same binding.
     */
    @GET("v2/appointments/{appointmentId}")
    fun getAppointment(@Path("appointmentId") serviceId: Int): Deferred<Appointment>

    @POST("v2/calendar/{appointmentId}")
    fun getCalendar(
        @Path("appointmentId") serviceId: Int,
        @Body calendarRequestModel: CalendarRequestModel
    ): Deferred<DefaultCalendar>

    @POST("v2/calendar/{appointmentId}/suggested")
    fun getSuggestedCalendar(
        @Path("appointmentId") serviceId: Int,
        @Body calendarRequestModel: CalendarRequestModel
    ): Deferred<SuggestedCalendar>

    @POST("v2/calendar/{appointmentId}/dates")
    fun getRecommendedDates(
        @Path("appointmentId") serviceId: Int,
        @Body suggestedDatesRequestModel: SuggestedDatesRequestModel
    ): Deferred<List<RecommendedDate>>

    @POST("v2/bookings/CreateBookingsWithInfo")
    fun confirmBooking(@Body bookingConfirmRequestModel: BookingConfirmRequestModel): Deferred<BookingConfirmResponse>

    /**
     * Retrofit URL-encodes the reference number before putting it in the path, so a character such
     * as a slash cannot split the segment.
     */
    @DELETE("v2/bookings/{referenceNumber}")
    fun declineBooking(@Path("referenceNumber") referenceNumber: String): Deferred<ResponseBody>

    /**
     * The coupon code goes in the query string, while the service ids form the request body,
     * serialized by the converter configured for this service.
     */
    @POST("Coupon/booking")
    fun applyBookingCoupon(
        @Query("couponCode") couponCode: String,
        @Body servicesIds: List<Int>
    ): Deferred<CouponModel>
}
