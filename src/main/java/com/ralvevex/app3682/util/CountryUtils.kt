package com.ralvevex.app3682.util

import android.content.Context
import android.telephony.TelephonyManager
import java.util.Locale

/**
 * Every ISO country code mapped to its name in the current language, ordered by name.
 */
fun getCountries(): Map<String, String> =
    Locale.getISOCountries()
        .map { code -> code to Locale("", code).displayCountry }
        .sortedBy { it.second }
        .toMap(LinkedHashMap())

/**
 * The ISO code of a country given by its name (any case), or null for an unknown name.
 */
fun String.getCountryCode(): String? =
    getCountries().entries.firstOrNull { it.value.equals(this, true) }?.key

/**
 * The name of the country with this ISO code, or null without a code.
 */
fun getCountryName(countryCode: String?): String? =
    if (countryCode.isNullOrEmpty()) null else Locale("", countryCode).displayCountry

/**
 * The device's country code: the SIM's, else the network's, else the locale's.
 */
fun getUserCountry(context: Context): String? {
    val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
    return listOf(telephony?.simCountryIso, telephony?.networkCountryIso, Locale.getDefault().country)
        .firstOrNull { !it.isNullOrEmpty() }
        ?.uppercase(Locale.US)
}
