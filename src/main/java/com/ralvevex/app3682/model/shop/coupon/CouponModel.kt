package com.ralvevex.app3682.model.shop.coupon

import com.google.gson.annotations.SerializedName

/**
 * A verified coupon: applicantIds are the ids (products or services) it applies to; it takes
 * percentDiscountAmount percent off when set, else the per-currency discounts.
 */
data class CouponModel(
        @SerializedName("type") val type: CouponType,
        @SerializedName("applicantIds") val applicantIds: List<Int>,
        @SerializedName("percentDiscountAmount") val percentDiscountAmount: Int?,
        @SerializedName("discounts") val discounts: List<Discount>
)
