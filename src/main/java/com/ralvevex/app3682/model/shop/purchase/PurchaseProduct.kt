package com.ralvevex.app3682.model.shop.purchase

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * One ordered line: amount of the product (of dimensionId, when it has dimensions) with the
 * components ordered with each.
 */
@Parcelize
data class PurchaseProduct(
        @SerializedName("productId") val productId: Int,
        @SerializedName("amount") val amount: Int,
        @SerializedName("dimensionId") val dimensionId: Int? = null,
        @SerializedName("components") val components: ArrayList<PurchaseProduct> = arrayListOf()
) : Parcelable
