/*
 * Provides one shared AppConfigStorage that keeps each part of an AppConfig as a JSON string in
 * SharedPreferences and reads it back through Gson. store writes every key and then resets a
 * shared ResettableLazyManager. Each exposed property is parsed on first access and cached until
 * the next reset, so callers see new values only after store or disposeCache. Properties read with
 * !! need store to have run at least once. isValid checks that directly, without touching the
 * cache.
 */
package com.ralvevex.app3682.component.module

import android.content.SharedPreferences
import com.ralvevex.app3682.component.AppConfigStorage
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
import com.ralvevex.app3682.model.tool.CurrenciesManager
import com.ralvevex.app3682.util.ListParameterizedType
import com.ralvevex.app3682.util.ResettableLazyManager
import com.ralvevex.app3682.util.resettableLazy
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/**
 * Dagger module that binds the storage to the injected SharedPreferences, Gson and
 * CurrenciesManager.
 */
@Module
class AppConfigStorageModule {

    /**
     * Preference keys, one per stored value. Renaming a key leaves data already saved under the
     * old name unreachable, so the matching property reads as absent.
     */
    companion object {
        private const val DELIVERY_PROVIDERS_PREF = "DELIVERY_PROVIDERS_PREF"
        private const val APP_POPUPS_PREF = "APP_POPUPS_PREF"
        private const val SOCIAL_LINKS_PREF = "SOCIAL_LINKS_PREF"
        private const val APP_CURRENCIES_PREF = "APP_CURRENCIES_PREF"
        private const val SHOP_SCHEDULE_PREF = "SHOP_SCHEDULE_PREF"
        private const val APP_BRAND_PREF = "APP_BRAND_PREF"
        private const val APP_STYLE_PREF = "APP_STYLE_PREF"
        private const val APP_SETTINGS_PREF = "APP_SETTINGS_PREF"
        private const val TERMS_OF_USE_FILE_NAME_PREF = "TERMS_OF_USE_FILE_NAME_PREF"
        private const val TERMS_OF_USE_PREF = "TERMS_OF_USE_PREF"
        private const val BOOKING_CONFIG_PREF = "BOOKING_CONFIG_PREF"
        private const val AUTH_POPUP_PREF = "AUTH_POPUP_PREF"
        private const val KRAMER_APP_PREF = "KRAMER_APP_PREF"
        private const val PRIVATE_APP_PREF = "PRIVATE_APP_PREF"
        private const val TIME_OFFSET_PREF = "TIME_OFFSET_PREF"
        private const val TIME_FORMAT_PREF = "TIME_FORMAT_PREF"
    }

    /**
     * Singleton scope means every injection point shares one instance and therefore one cache.
     */
    @Provides
    @Singleton
    internal fun provideAppConfigStorage(
        sharedPreferences: SharedPreferences,
        gson: Gson,
        currenciesManager: CurrenciesManager
    ): AppConfigStorage {
        return object : AppConfigStorage {

            /**
             * One manager serves every delegate below, so a single reset() drops all cached values
             * together.
             */
            private val resettableLazyManager = ResettableLazyManager()

            /**
             * Nullable, so an absent key simply yields null here instead of failing.
             */
            override val shopSchedule: ShopSchedule? by resettableLazy(resettableLazyManager) {
                restoreJsonObject(SHOP_SCHEDULE_PREF, ShopSchedule::class.java)
            }

            /**
             * Parsed items are copied into a new ArrayList, so the property is never null. A
             * missing key or a stored "null" leaves the list empty, because restoreJsonList then
             * returns null and addAll is skipped.
             */
            override val deliveryProviders: List<DeliveryProvider> by resettableLazy(resettableLazyManager) {
                arrayListOf<DeliveryProvider>().apply {
                    restoreJsonList(DELIVERY_PROVIDERS_PREF, DeliveryProvider::class.java)?.let(this::addAll)
                }
            }

            override val appPopups: List<AppPopup> by resettableLazy(resettableLazyManager) {
                arrayListOf<AppPopup>().apply {
                    restoreJsonList(APP_POPUPS_PREF, AppPopup::class.java)?.let(this::addAll)
                }
            }

            override val socialLinks: List<SocialLink> by resettableLazy(resettableLazyManager) {
                arrayListOf<SocialLink>().apply {
                    restoreJsonList(SOCIAL_LINKS_PREF, SocialLink::class.java)?.let(this::addAll)
                }
            }

            override val availableCurrencies: List<Currency> by resettableLazy(resettableLazyManager) {
                arrayListOf<Currency>().apply {
                    restoreJsonList(APP_CURRENCIES_PREF, Currency::class.java)?.let(this::addAll)
                }
            }

            /**
             * The non-null reads from here through timeFormat use !!, so reading one before store
             * has written its key throws a NullPointerException. isValid can be checked first.
             */
            override val appBrand by resettableLazy(resettableLazyManager) {
                restoreJsonObject(APP_BRAND_PREF, AppBrand::class.java)!!
            }

            override val appStyle by resettableLazy(resettableLazyManager) {
                restoreJsonObject(APP_STYLE_PREF, AppStyle::class.java)!!
            }

            override val appSettings by resettableLazy(resettableLazyManager) {
                restoreJsonObject(APP_SETTINGS_PREF, AppSettings::class.java)!!
            }

            override val termsOfUserFileName by resettableLazy(resettableLazyManager) {
                restoreJsonObject(TERMS_OF_USE_FILE_NAME_PREF, String::class.java)!!
            }

            override val termsOfUse by resettableLazy(resettableLazyManager) {
                restoreJsonObject(TERMS_OF_USE_PREF, TermsOfUse::class.java)!!
            }

            override val bookingConfig by resettableLazy(resettableLazyManager) {
                restoreJsonObject(BOOKING_CONFIG_PREF, BookingConfig::class.java)!!
            }

            /**
             * A flag that was never stored reads as false rather than throwing.
             */
            override val isAuthPopupEnable by resettableLazy(resettableLazyManager) {
                restoreJsonObject(AUTH_POPUP_PREF, Boolean::class.java) ?: false
            }

            override val isKramerApp by resettableLazy(resettableLazyManager) {
                restoreJsonObject(KRAMER_APP_PREF, Boolean::class.java) ?: false
            }

            override val isPrivateApp by resettableLazy(resettableLazyManager) {
                restoreJsonObject(PRIVATE_APP_PREF, Boolean::class.java) ?: false
            }

            /**
             * This holds the same hours value that store also puts inside shopSchedule.
             */
            override val timeOffset by resettableLazy(resettableLazyManager) {
                restoreJsonObject(TIME_OFFSET_PREF, Int::class.java)!!
            }

            override val timeFormat by resettableLazy(resettableLazyManager) {
                restoreJsonObject(TIME_FORMAT_PREF, TimeFormat::class.java)!!
            }

            /**
             * This reads preferences directly and bypasses the cached delegates, so it reflects
             * the stored state even when the cache is stale. Only brand and settings are checked;
             * the other !! keys are not.
             */
            override fun isValid() = restoreJsonObject(APP_BRAND_PREF, AppBrand::class.java) != null
                    && restoreJsonObject(APP_SETTINGS_PREF, AppSettings::class.java) != null

            /**
             * Every key is rewritten on each call, and nothing is merged with earlier data.
             */
            override fun store(appConfig: AppConfig) {
                // The schedule is rebuilt from two AppConfig fields rather than stored as it
                // comes.
                storeJsonObject(ShopSchedule(appConfig.timeOffsetInHours, appConfig.dailySchedules), SHOP_SCHEDULE_PREF)
                storeJsonObject(appConfig.deliveryProviders, DELIVERY_PROVIDERS_PREF)
                storeJsonObject(appConfig.currencies, APP_CURRENCIES_PREF)
                storeJsonObject(appConfig.isAuthPopupEnable, AUTH_POPUP_PREF)
                storeJsonObject(appConfig.isKramerApp, KRAMER_APP_PREF)
                storeJsonObject(appConfig.isPrivate, PRIVATE_APP_PREF)
                storeJsonObject(appConfig.appPopups, APP_POPUPS_PREF)
                storeJsonObject(appConfig.brand, APP_BRAND_PREF)
                storeJsonObject(appConfig.appStyle, APP_STYLE_PREF)
                storeJsonObject(appConfig.settings, APP_SETTINGS_PREF)
                storeJsonObject(appConfig.termsOfUseFileName, TERMS_OF_USE_FILE_NAME_PREF)
                storeJsonObject(appConfig.termsOfUse, TERMS_OF_USE_PREF)
                storeJsonObject(appConfig.bookingConfig, BOOKING_CONFIG_PREF)
                storeJsonObject(appConfig.socialLinks, SOCIAL_LINKS_PREF)
                storeJsonObject(appConfig.timeOffsetInHours, TIME_OFFSET_PREF)
                storeJsonObject(appConfig.timeFormat, TIME_FORMAT_PREF)
                // Currencies go to two places: this preference key for availableCurrencies, and
                // CurrenciesManager.
                currenciesManager.store(appConfig.currencies)
                // The reset comes after all writes. apply() updates the in-memory preferences at
                // once, so the next property read parses the new JSON. Resetting first would let a
                // read in between cache the old values again.
                resettableLazyManager.reset()
            }

            /**
             * Clears only the in-memory cache. The stored preferences stay, and the next access
             * re-parses them.
             */
            override fun disposeCache() = resettableLazyManager.reset()

            /**
             * A null src is written as the JSON text "null", which later parses back to null. For
             * example, a null bookingConfig makes its !! read throw.
             */
            private fun storeJsonObject(src: Any?, key: String) {
                val jsonString: String = gson.toJson(src)
                sharedPreferences.edit().putString(key, jsonString).apply()
            }

            /**
             * The default is null, and Gson returns null for null input, so a missing key gives
             * null rather than an exception.
             */
            private fun <T : Any> restoreJsonObject(key: String, classOfT: Class<T>): T? {
                val jsonString: String? = sharedPreferences.getString(key, null)
                return gson.fromJson(jsonString, classOfT)
            }

            /**
             * The default here is "", and Gson returns null for empty input. ListParameterizedType
             * supplies the List<T> element type, which a plain Class cannot carry.
             */
            private fun <T : Any> restoreJsonList(key: String, classOfT: Class<T>): List<T>? {
                val jsonString: String? = sharedPreferences.getString(key, "")
                return gson.fromJson(jsonString, ListParameterizedType(classOfT))
            }
        }
    }
}
