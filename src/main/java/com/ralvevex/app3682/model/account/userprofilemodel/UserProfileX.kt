/*
 * Builds a profile's full name by passing both nullable name parts to buildFullName.
 */
package com.ralvevex.app3682.model.account.userprofilemodel

import com.ralvevex.app3682.util.buildFullName

fun UserProfile.fullName() = buildFullName(firstName, lastName)
