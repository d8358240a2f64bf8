package com.ralvevex.app3682.model.shop.coupon

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * A coupon posted in the feed; type is a CouponType and target a CouponTarget value.
 */
@Parcelize
data class CouponFeed(
        @SerializedName("couponCode") val couponCode: String?,
        @SerializedName("imageName") val imageName: String?,
        @SerializedName("description") val description: String?,
        @SerializedName("type") val type: Int,
        @SerializedName("target") val target: Int,
        @SerializedName("percentDiscountAmount") val percentDiscountAmount: String?,
        @SerializedName("discounts") val discounts: List<Discount>
) : Parcelable
