/*
 * Data class wrapping one UserProfile, with equality and copy generated from that value.
 */
package com.ralvevex.app3682.model.eventbus.profile

import com.ralvevex.app3682.model.account.userprofilemodel.UserProfile

data class SendUserMessageEvent(val userProfile: UserProfile)
