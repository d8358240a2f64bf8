/*
 * Gson model of the business details. Most keys match the property names, but socialLinks is read
 * from businessSocialAccounts and dailySchedules from sessions. Only description, the three image
 * names and termsOfUse are declared nullable. timeOffsetInHours travels alongside the schedules,
 * as it does in ShopSchedule.
 */
package com.ralvevex.app3682.model.about.appdetailsmodel

import com.ralvevex.app3682.model.Location
import com.ralvevex.app3682.model.about.DailySchedule
import com.ralvevex.app3682.model.about.SocialLink
import com.ralvevex.app3682.model.about.TermsOfUse
import com.google.gson.annotations.SerializedName

/**
 * The business details shown on the about screen.
 */
data class AppDetailsModel(
        @SerializedName("name") val name: String,
        @SerializedName("description") val description: String?,
        @SerializedName("imageIconName") val imageIconName: String?,
        @SerializedName("imageName") val imageName: String?,
        @SerializedName("coverPhoto") val coverPhoto: String?,
        @SerializedName("email") val email: String,
        @SerializedName("phoneNumbers") val phoneNumbers: List<PhoneNumber>,
        @SerializedName("locations") val locations: List<Location>,
        @SerializedName("businessSocialAccounts") val socialLinks: List<SocialLink>,
        @SerializedName("timeOffsetInHours") val timeOffsetInHours: Int,
        @SerializedName("sessions") val dailySchedules: List<DailySchedule>,
        @SerializedName("termsOfUse") val termsOfUse: TermsOfUse?
)

/**
 * Each phone arrives as an object holding a phoneNumber key, so it is wrapped in this class
 * instead of being read as a plain string.
 */
data class PhoneNumber(
        @SerializedName("phoneNumber") val phoneNumber: String
)
