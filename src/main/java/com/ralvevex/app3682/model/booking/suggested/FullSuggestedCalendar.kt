/*
 * Bundles an Appointment, its recommended days and a SuggestedCalendar. It is a plain class, so
 * equality is by identity, and it has its own copy function.
 */
package com.ralvevex.app3682.model.booking.suggested

import com.ralvevex.app3682.model.booking.Appointment
import com.ralvevex.app3682.model.booking.RecommendedDate

/**
 * Built with the calendar as calendar, read and copied as suggestedCalendar.
 */
class FullSuggestedCalendar(
        val appointment: Appointment,
        val recommendedDates: List<RecommendedDate>,
        calendar: SuggestedCalendar
) {
    /**
     * The constructor parameter is stored under a different name, so that copy and readers use
     * suggestedCalendar.
     */
    val suggestedCalendar: SuggestedCalendar = calendar

    /**
     * Each argument defaults to the current value. The new object shares the same list and
     * calendar references.
     */
    fun copy(appointment: Appointment = this.appointment,
             recommendedDates: List<RecommendedDate> = this.recommendedDates,
             suggestedCalendar: SuggestedCalendar = this.suggestedCalendar) =
            FullSuggestedCalendar(appointment, recommendedDates, suggestedCalendar)
}
