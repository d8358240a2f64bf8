package com.ralvevex.app3682.model.shop.coupon

import com.google.gson.annotations.SerializedName

/**
 * FREE_SHIPPING cancels the shipping price; DISCOUNT lowers the prices of its applicants.
 */
enum class CouponType(private val type: Int) {

    @SerializedName("0")
    DISCOUNT(0),

    @SerializedName("1")
    FREE_SHIPPING(1);

    fun type(): Int = type
}
