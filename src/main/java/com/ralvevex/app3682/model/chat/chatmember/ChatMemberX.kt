/*
 * Gives a chat member's full name, built from the first and last name.
 */
package com.ralvevex.app3682.model.chat.chatmember

import com.ralvevex.app3682.util.buildFullName

val ChatMember.fullName: String
    /**
     * Renamed on the JVM because it would otherwise clash with getFullName below.
     */
    @JvmName("fullNameOf") get() = buildFullName(firstName, lastName)

fun ChatMember.getFullName(): String = fullName
