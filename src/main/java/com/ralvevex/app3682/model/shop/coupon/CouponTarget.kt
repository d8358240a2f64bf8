/*
 * Coupon scope; Gson maps the string codes, and type() returns the same number as an Int.
 */
package com.ralvevex.app3682.model.shop.coupon

import com.google.gson.annotations.SerializedName

/**
 * What a coupon applies to.
 */
enum class CouponTarget(private val type: Int) {

    @SerializedName("0")
    WHOLE_SHOP(0),

    @SerializedName("1")
    ALL_SERVICES(1),

    @SerializedName("2")
    SELECTED_ITEMS(2);

    fun type(): Int = type
}
