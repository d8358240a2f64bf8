/*
 * Bundles an Appointment with its recommended days and the DefaultCalendar of a single service's
 * free sessions, day by day.
 */
package com.ralvevex.app3682.model.booking.single

import com.ralvevex.app3682.model.booking.Appointment
import com.ralvevex.app3682.model.booking.RecommendedDate

data class FullCalendar(
        val appointment: Appointment,
        val recommendedDates: List<RecommendedDate>,
        val calendar: DefaultCalendar
)
