/*
 * Wraps one Coordinates value in a data class compared by value.
 */
package com.ralvevex.app3682.model.eventbus.chat

import com.ralvevex.app3682.model.about.Coordinates

data class OpenMapEvent(val coordinates: Coordinates)
