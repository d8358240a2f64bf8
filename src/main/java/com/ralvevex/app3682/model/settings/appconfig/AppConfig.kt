/*
 * Holds the app configuration that Gson reads from JSON: each @SerializedName gives the JSON key,
 * which often differs from the Kotlin property name, for example "sessions" fills dailySchedules
 * and "shipmentProviders" fills deliveryProviders. The nullable properties are sections the
 * payload may leave out, and the extension checks in AppConfigX test two of them.
 */
package com.ralvevex.app3682.model.settings.appconfig

import com.ralvevex.app3682.model.about.DailySchedule
import com.ralvevex.app3682.model.about.SocialLink
import com.ralvevex.app3682.model.about.TermsOfUse
import com.ralvevex.app3682.model.settings.AppPopup
import com.ralvevex.app3682.model.settings.AppSettings
import com.ralvevex.app3682.model.settings.BookingConfig
import com.ralvevex.app3682.model.settings.Currency
import com.ralvevex.app3682.model.settings.appbrand.AppBrand
import com.ralvevex.app3682.model.settings.appstyle.AppStyle
import com.ralvevex.app3682.model.settings.appstyle.TimeFormat
import com.ralvevex.app3682.model.settings.deliveryprovider.DeliveryProvider
import com.google.gson.annotations.SerializedName

/**
 * appPopups is the only var, so the popup list can be replaced after parsing. Every other value is
 * fixed. Because this is a data class, equality and copy() cover all sixteen constructor
 * properties.
 */
data class AppConfig(
    @SerializedName("isAuthPopupEnable")
    val isAuthPopupEnable: Boolean,

    @SerializedName("timeOffsetInHours")
    val timeOffsetInHours: Int,

    @SerializedName("sessions")
    val dailySchedules: List<DailySchedule>,

    @SerializedName("currencies")
    val currencies: List<Currency>,

    @SerializedName("appBrand")
    val brand: AppBrand?,

    @SerializedName("style")
    val appStyle: AppStyle?,

    @SerializedName("settings")
    val settings: AppSettings?,

    @SerializedName("termsOfUseFileName")
    val termsOfUseFileName: String?,

    @SerializedName("shipmentProviders")
    val deliveryProviders: List<DeliveryProvider>,

    @SerializedName("termsOfUse")
    val termsOfUse: TermsOfUse?,

    @SerializedName("bookingSettingsConfig")
    val bookingConfig: BookingConfig?,

    @SerializedName("isKramer")
    val isKramerApp: Boolean,

    @SerializedName("isPrivate")
    val isPrivate: Boolean,

    @SerializedName("appPopups")
    var appPopups: List<AppPopup>,

    @SerializedName("businessSocialAccounts")
    val socialLinks: List<SocialLink>,

    @SerializedName("timeFormat")
    val timeFormat: TimeFormat,
)
