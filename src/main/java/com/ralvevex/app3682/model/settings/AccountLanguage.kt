package com.ralvevex.app3682.model.settings

import com.google.gson.annotations.SerializedName

/**
 * The app languages a user can pick; languageShortName is the locale's language code.
 */
enum class AccountLanguage(val languageShortName: String, val languageFullName: String) {

    @SerializedName("0")
    ENGLISH("en", "English"),

    @SerializedName("1")
    HEBREW("iw", "Hebrew"),

    @SerializedName("2")
    ARABIC("ar", "Arabic");

    val shortName: String get() = languageShortName
}
