package com.ralvevex.app3682.model.account

import com.google.gson.annotations.SerializedName

/**
 * Who wrote a post, comment or like: the business or a client.
 */
enum class OwnerType(val value: Int) {

    @SerializedName("0")
    ADMIN(0),

    @SerializedName("1")
    CLIENT(1)
}
