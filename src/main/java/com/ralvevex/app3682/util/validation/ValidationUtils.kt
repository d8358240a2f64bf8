package com.ralvevex.app3682.util.validation

import android.util.Patterns

/**
 * Digits with an optional leading plus, 7 to 15 of them, e.g. "+380501234567".
 */
private val CELL_PHONE_PATTERN = Regex("\\+?[0-9]{7,15}")

fun isValidEmail(email: CharSequence?): Boolean =
    !email.isNullOrEmpty() && Patterns.EMAIL_ADDRESS.matcher(email).matches()

@JvmName("isValidEmailOf")
fun String?.isValidEmail(): Boolean = isValidEmail(this)

fun isValidCellPhone(phone: CharSequence?): Boolean = phone != null && CELL_PHONE_PATTERN.matches(phone)

@JvmName("isValidCellPhoneOf")
fun String?.isValidCellPhone(): Boolean = isValidCellPhone(this)
