/*
 * Member roles with integer codes: Gson reads and writes them by their serialized names "0" to
 * "2", while fromValue turns a raw int into a role.
 */
package com.ralvevex.app3682.model.chat

import com.google.gson.annotations.SerializedName

enum class MemberType(val value: Int) {

    @SerializedName("0")
    ADMIN(0),

    @SerializedName("1")
    CLIENT(1),

    @SerializedName("2")
    SUPER_ADMIN(2);

    companion object {
        @JvmStatic
        fun fromValue(value: Int): MemberType {
            return when (value) {
                0 -> ADMIN
                1 -> CLIENT
                2 -> SUPER_ADMIN
                else -> throw IllegalArgumentException("No enum value for $value")
            }
        }
    }
}
