/*
 * Adds a computed full name built from the first and last names.
 */
package com.ralvevex.app3682.model.chat.search.newuserconversation

import com.ralvevex.app3682.util.buildFullName

val NewUserConversationModel.fullName: String
    get() = buildFullName(firstName, lastName)
