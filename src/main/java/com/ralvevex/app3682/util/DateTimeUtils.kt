package com.ralvevex.app3682.util

import android.text.format.DateUtils
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Dates are written in English unless a function says otherwise; times are 24-hour.
 */
private val DATE_LOCALE = Locale.ENGLISH

private const val DEFAULT_DATE_PATTERN = "dd/MM/yyyy"
private const val DEFAULT_DAY_MONTH_PATTERN = "dd/MM"
private const val DOT_DATE_PATTERN = "dd.MM.yyyy"
private const val SPACE_DATE_PATTERN = "dd MMM yyyy"
private const val SPACE_DAY_MONTH_PATTERN = "dd MMM"
private const val MONTH_DAY_PATTERN = "MMM d"
private const val TIME_PATTERN = "HH:mm"
private const val TIME_WEEK_PATTERN = "HH:mm, EEEE"
private const val WEEK_DATE_PATTERN = "EEEE, dd MMM"
private const val BOOKING_SERVICE_DATE_PATTERN = "EEEE, dd MMMM"

private fun LocalDateTime.format(pattern: String, locale: Locale = DATE_LOCALE): String =
    toString(pattern, locale)

/**
 * The start of the local day holding this moment, so messages of one day share a key.
 */
fun getDate(millis: Long): Date = LocalDate(millis).toDate()

fun getDefaultDate(date: LocalDateTime): String = date.format(DEFAULT_DATE_PATTERN)

@JvmName("defaultDateOf")
fun LocalDateTime.getDefaultDate(): String = getDefaultDate(this)

fun LocalDateTime.getDefaultDateWithDefaultLocale(): String =
    format(DEFAULT_DATE_PATTERN, Locale.getDefault())

fun getDefaultDayMonth(date: LocalDateTime): String = date.format(DEFAULT_DAY_MONTH_PATTERN)

fun getDotDate(date: LocalDateTime): String = date.format(DOT_DATE_PATTERN)

fun LocalDateTime.getSpaceDate(): String = format(SPACE_DATE_PATTERN)

fun getSpaceDayMonth(date: LocalDateTime): String = date.format(SPACE_DAY_MONTH_PATTERN)

fun getMonthDay(date: LocalDateTime): String = date.format(MONTH_DAY_PATTERN)

fun getTimeWeek(date: LocalDateTime): String = date.format(TIME_WEEK_PATTERN)

fun LocalDateTime.getWeekDate(): String = format(WEEK_DATE_PATTERN)

/**
 * Time of day of a moment given in epoch milliseconds, e.g. "09:05".
 */
fun getDefaultTime(millis: Long): String = LocalDateTime(millis).format(TIME_PATTERN)

@JvmName("defaultTimeOf")
fun Long.getDefaultTime(): String = getDefaultTime(this)

/**
 * Date and time of a moment given in epoch milliseconds, e.g. "05 Mar 2019 14:30".
 */
fun getFullSpaceDateTime(millis: Long): String =
    LocalDateTime(millis).format("$SPACE_DATE_PATTERN $TIME_PATTERN")

@JvmName("fullSpaceDateTimeOf")
fun Long.getFullSpaceDateTime(): String = getFullSpaceDateTime(this)

/**
 * Time from now in words, e.g. "5 minutes ago".
 */
fun getRelativeTime(millis: Long): String =
    DateUtils.getRelativeTimeSpanString(millis, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString()

fun getBookingConfirmServiceDate(date: LocalDateTime): String = date.format(BOOKING_SERVICE_DATE_PATTERN)

/**
 * E.g. "10:00 - 10:45".
 */
fun getBookingConfirmServiceTime(start: LocalDateTime, end: LocalDateTime): String =
    "${start.format(TIME_PATTERN)} - ${end.format(TIME_PATTERN)}"

/**
 * Whole hours, rounded down.
 */
fun msToHours(millis: Long): Long = TimeUnit.MILLISECONDS.toHours(millis)
