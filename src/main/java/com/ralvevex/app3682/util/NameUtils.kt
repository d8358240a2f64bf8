package com.ralvevex.app3682.util

/**
 * "First Last", leaving out a missing part, e.g. (null, "Smith") gives "Smith".
 */
fun buildFullName(firstName: String?, lastName: String?): String =
    listOfNotNull(firstName, lastName).filter { it.isNotBlank() }.joinToString(" ")
