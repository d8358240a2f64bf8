/*
 * Empty class holding nothing, so two instances compare equal only by identity.
 */
package com.ralvevex.app3682.model.eventbus.profile

class UserLoggedInEvent
