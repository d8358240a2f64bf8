/*
 * Whether a booking is individual or group; Gson reads and writes it as "0" or "1".
 */
package com.ralvevex.app3682.model.booking

import com.google.gson.annotations.SerializedName

enum class AppointmentType {

    @SerializedName("0")
    Individual,

    @SerializedName("1")
    Group
}
