/*
 * Helpers on Account: the display name, and the birthday converted between epoch milliseconds and
 * a Joda DateTime.
 */
package com.ralvevex.app3682.model.account.acountmodel

import com.ralvevex.app3682.util.buildFullName
import org.joda.time.DateTime

fun Account.userName(): String = buildFullName(firstName, lastName)

fun Account.birthdayDate(): DateTime? = birthday?.let { DateTime(it) }

fun Account.setBirthday(dateTime: DateTime) {
    birthday = dateTime.millis
}
