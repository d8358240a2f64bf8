/*
 * The kinds of message content, plain or location. Gson maps them by the names "0" and "1", and
 * fromValue maps the same ints.
 */
package com.ralvevex.app3682.model.chat

import com.google.gson.annotations.SerializedName

enum class MessageType(val value: Int) {

    @SerializedName("0")
    SIMPLE(0),

    @SerializedName("1")
    LOCATION(1);

    companion object {
        @JvmStatic
        fun fromValue(value: Int): MessageType {
            // Any value other than 0 or 1 throws IllegalArgumentException.
            return when (value) {
                0 -> SIMPLE
                1 -> LOCATION
                else -> throw IllegalArgumentException("No enum value for $value")
            }
        }
    }
}
