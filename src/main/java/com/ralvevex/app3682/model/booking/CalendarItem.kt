package com.ralvevex.app3682.model.booking

import android.os.Parcelable
import com.ralvevex.app3682.model.booking.bookingservice.BookingService
import kotlinx.android.parcel.Parcelize
import org.joda.time.LocalDateTime

/**
 * One bookable slot: the i-th service with the i-th staff at the i-th start time (one entry for a
 * single service, more for a service with additional ones). isFree is false for a placeholder
 * cell of the time grid.
 */
@Parcelize
data class CalendarItem(
        val staffs: List<Staff>,
        val services: List<BookingService>,
        val times: List<LocalDateTime>,
        val isFree: Boolean
) : Parcelable
