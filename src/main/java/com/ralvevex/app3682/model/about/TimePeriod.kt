package com.ralvevex.app3682.model.about

import com.google.gson.annotations.SerializedName

/**
 * A working period of one day; start and end are milliseconds of the day in UTC.
 */
data class TimePeriod(
        @SerializedName("start") val start: Long,
        @SerializedName("end") val end: Long
)
