package com.ralvevex.app3682.model.booking

import com.google.gson.annotations.SerializedName

/**
 * A bookable service as the calendar needs it: its staff and its length in minutes.
 */
data class Appointment(
        @SerializedName("id") val id: Int,
        @SerializedName("isGroupAppointment") val isGroupAppointment: Boolean,
        @SerializedName("serviceDuration") val serviceDuration: Int,
        @SerializedName("staffs") val staffs: List<Staff>
)
