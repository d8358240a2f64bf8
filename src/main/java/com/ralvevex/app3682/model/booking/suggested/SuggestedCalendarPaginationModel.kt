/*
 * Recommended days paired with one more page of the SuggestedCalendar.
 */
package com.ralvevex.app3682.model.booking.suggested

import com.ralvevex.app3682.model.booking.RecommendedDate

data class SuggestedCalendarPaginationModel(
        val recommendedDates: List<RecommendedDate>,
        val suggestedCalendar: SuggestedCalendar
)
