package com.ralvevex.app3682.model.about.shopschedule

import com.ralvevex.app3682.model.about.DailySchedule
import com.google.gson.annotations.SerializedName

/**
 * The weekly opening hours together with the shop's offset from GMT.
 */
data class ShopSchedule(
        @SerializedName("timeOffsetInHours") val timeOffsetInHours: Int,
        @SerializedName("dailySchedules") val dailySchedules: List<DailySchedule>
)
