/*
 * Delivery states of a message. The Gson names differ from statusValue: SENT is written as "0" and
 * SEEN as "1", but fromValue expects 1 and 2.
 */
package com.ralvevex.app3682.model.chat

import com.google.gson.annotations.SerializedName

enum class MessageStatus(val statusValue: Int) {

    /**
     * Has no serialized name, so Gson uses the constant's own name for it.
     */
    NOT_SENT(-1),
    @SerializedName("0")
    SENT(1),

    @SerializedName("1")
    SEEN(2);

    companion object {
        @JvmStatic
        fun fromValue(value: Int): MessageStatus {
            return when (value) {
                -1 -> NOT_SENT
                1 -> SENT
                2 -> SEEN
                else -> throw IllegalArgumentException("No enum value for $value")
            }
        }
    }
}
