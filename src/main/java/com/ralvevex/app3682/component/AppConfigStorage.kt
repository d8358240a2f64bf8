/*
 * Declares one contract over the app's configuration, grouped as style, settings, branding, legal
 * text, scheduling, booking and popup values, plus three boolean flags. store takes a whole
 * AppConfig, while isValid and disposeCache let callers check and drop whatever an implementation
 * holds.
 */
package com.ralvevex.app3682.component

import com.ralvevex.app3682.model.about.SocialLink
import com.ralvevex.app3682.model.about.TermsOfUse
import com.ralvevex.app3682.model.about.shopschedule.ShopSchedule
import com.ralvevex.app3682.model.settings.AppPopup
import com.ralvevex.app3682.model.settings.AppSettings
import com.ralvevex.app3682.model.settings.BookingConfig
import com.ralvevex.app3682.model.settings.Currency
import com.ralvevex.app3682.model.settings.appbrand.AppBrand
import com.ralvevex.app3682.model.settings.appconfig.AppConfig
import com.ralvevex.app3682.model.settings.appstyle.AppStyle
import com.ralvevex.app3682.model.settings.appstyle.TimeFormat
import com.ralvevex.app3682.model.settings.deliveryprovider.DeliveryProvider

interface AppConfigStorage {

    fun isValid(): Boolean

    val appStyle: AppStyle

    val deliveryProviders: List<DeliveryProvider>

    val availableCurrencies: List<Currency>

    val appSettings: AppSettings

    val appBrand: AppBrand

    val termsOfUse: TermsOfUse

    val termsOfUserFileName: String

    val socialLinks: List<SocialLink>

    /**
     * This is the only nullable value here, so callers must handle there being no schedule.
     */
    val shopSchedule: ShopSchedule?

    val timeFormat: TimeFormat

    val timeOffset: Int

    val bookingConfig: BookingConfig

    val appPopups: List<AppPopup>

    fun store(appConfig: AppConfig)

    fun disposeCache()

    val isAuthPopupEnable: Boolean

    val isPrivateApp: Boolean

    val isKramerApp: Boolean
}
