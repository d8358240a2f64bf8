/*
 * Holds one staff member on a booking: name, photo name and a free-text comment, all nullable.
 */
package com.ralvevex.app3682.model.history.appointment

import com.google.gson.annotations.SerializedName

data class AppointmentStaff(
        @SerializedName("name") val name: String?,
        @SerializedName("imageName") val imageName: String?,
        @SerializedName("comment") val comment: String?
)
