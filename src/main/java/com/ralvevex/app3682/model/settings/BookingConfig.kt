package com.ralvevex.app3682.model.settings

import com.google.gson.annotations.SerializedName

/**
 * bookingInterval is the step in minutes between the free start times offered in a session.
 */
data class BookingConfig(
        @SerializedName("bookingInterval") val bookingInterval: Int
)
