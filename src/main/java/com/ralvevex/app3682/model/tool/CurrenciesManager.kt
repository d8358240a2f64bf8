package com.ralvevex.app3682.model.tool

import android.content.SharedPreferences
import com.ralvevex.app3682.model.settings.Currency
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * The currencies of the app config, kept in preferences. The first one is the default; a spinner
 * lists them in this order, so its position is the currency's index here.
 */
class CurrenciesManager(private val sharedPreferences: SharedPreferences) {

    companion object {
        private const val CURRENCIES_PREF = "CURRENCIES_MANAGER_PREF"
    }

    private val gson = Gson()

    private var currencies: List<Currency> = restore()

    fun store(currencies: List<Currency>) {
        sharedPreferences.edit().putString(CURRENCIES_PREF, gson.toJson(currencies)).apply()
        this.currencies = ArrayList(currencies)
    }

    fun isCurrenciesEmpty(): Boolean = currencies.isEmpty()

    fun getDefault(): Currency = currencies.first()

    /**
     * The currency with this id, or the default one when there is none.
     */
    fun findById(id: Int): Currency = currencies.firstOrNull { it.id == id } ?: getDefault()

    fun currencyCodes(): List<String> = currencies.map { it.code }

    /**
     * The position of the currency in the list; 0 when unknown.
     */
    fun toZeroId(currencyId: Int): Int = currencies.indexOfFirst { it.id == currencyId }.coerceAtLeast(0)

    fun toCurrencyId(position: Int): Int = currencies[position].id

    private fun restore(): List<Currency> {
        val json = sharedPreferences.getString(CURRENCIES_PREF, null) ?: return emptyList()
        return gson.fromJson<List<Currency>>(json, object : TypeToken<List<Currency>>() {}.type) ?: emptyList()
    }
}
