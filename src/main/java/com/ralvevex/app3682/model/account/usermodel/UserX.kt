/*
 * Full-name helper for User, plus a factory that copies the id, names and image name from a
 * UserProfile.
 */
package com.ralvevex.app3682.model.account.usermodel

import com.ralvevex.app3682.model.account.userprofilemodel.UserProfile
import com.ralvevex.app3682.util.buildFullName

fun User.fullName() = buildFullName(firstName, lastName)

fun fromUserProfile(userProfile: UserProfile) =
        User(userProfile.id, userProfile.firstName, userProfile.lastName, userProfile.imageName)
