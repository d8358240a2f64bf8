/*
 * Maps the server's time-format choice to a Joda pattern and prints times with it.
 */
package com.ralvevex.app3682.model.settings.appstyle

import com.google.gson.annotations.SerializedName
import org.joda.time.ReadablePartial
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

/**
 * How booking times are shown, e.g. "14:30" or "02:30 PM".
 */
enum class TimeFormat(private val pattern: String) {

    @SerializedName("0")
    HOURS_24("HH:mm"),

    @SerializedName("1")
    HOURS_12("hh:mm a");

    /**
     * Builds a new formatter on each read, with no locale set, so the AM/PM text follows the
     * default locale.
     */
    val formatter: DateTimeFormatter get() = DateTimeFormat.forPattern(pattern)

    fun format(time: ReadablePartial): String = formatter.print(time)
}
