package com.ralvevex.app3682.model.about

import com.google.gson.annotations.SerializedName

/**
 * The working periods of one day of the week; dayOfWeek runs from 0 (Sunday) to 6 (Saturday).
 */
data class DailySchedule(
        @SerializedName("dayOfWeek") val dayOfWeek: Int,
        @SerializedName("workTimes") val workTimes: List<TimePeriod>
)
