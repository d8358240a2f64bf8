/*
 * Loyalty discount: a description and its value, both kept as nullable strings.
 */
package com.ralvevex.app3682.model.account

import com.google.gson.annotations.SerializedName

data class MyLoyaltyModel(
        @SerializedName("discountDescription") val discountDescription: String?,
        @SerializedName("discountValue") val discountValue: String?
)
