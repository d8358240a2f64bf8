package com.ralvevex.app3682.util

import com.ralvevex.app3682.model.settings.AccountLanguage

/**
 * Every language the account settings offer.
 */
fun getLanguageCodes(): List<AccountLanguage> = AccountLanguage.values().toList()

/**
 * The language with this code (e.g. "en"), or the first one when none matches.
 */
fun getLanguageByShortName(shortName: String, languages: List<AccountLanguage>): AccountLanguage =
    languages.firstOrNull { it.shortName.equals(shortName, true) } ?: languages.first()
