package com.ralvevex.app3682.model.booking

import com.google.gson.annotations.SerializedName
import org.joda.time.LocalDateTime

/**
 * A day the server suggests for booking.
 */
data class RecommendedDate(@SerializedName("date") val date: LocalDateTime)
