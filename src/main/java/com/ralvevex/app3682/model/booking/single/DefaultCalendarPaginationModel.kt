package com.ralvevex.app3682.model.booking.single

import com.ralvevex.app3682.model.booking.RecommendedDate

/**
 * One more month of a single service's calendar.
 */
data class DefaultCalendarPaginationModel(
        val recommendedDates: List<RecommendedDate>,
        val defaultCalendar: DefaultCalendar
)
