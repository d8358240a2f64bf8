/*
 * Display name of the notification's author, built from the first and last name.
 */
package com.ralvevex.app3682.model.account.mynotoficationmodel

import com.ralvevex.app3682.util.buildFullName

fun MyNotificationModel.fullName() = buildFullName(firstName, lastName)
