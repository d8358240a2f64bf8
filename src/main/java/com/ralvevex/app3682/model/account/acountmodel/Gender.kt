/*
 * Gender codes; Gson reads and writes them as the strings "0" and "1".
 */
package com.ralvevex.app3682.model.account.acountmodel

import com.google.gson.annotations.SerializedName

enum class Gender(val value: Int) {

    @SerializedName("0")
    MALE(0),

    @SerializedName("1")
    FEMALE(1)
}
