/*
 * Booking status; the JSON carries it as a numeric string, and value holds the same number as an
 * Int.
 */
package com.ralvevex.app3682.model.history.appointment.appointmentmodel

import com.google.gson.annotations.SerializedName

enum class AppointmentStatus(val value: Int) {

    @SerializedName("0")
    BOOKED(0),

    @SerializedName("1")
    CANCELLED(1)
}
