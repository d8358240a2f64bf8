/*
 * Holds a purchase order that Gson reads and writes under the annotated JSON keys. @Parcelize lets
 * it pass between Android components. Every field is mutable and has a default, so an empty
 * instance can be built first and filled in step by step.
 */
package com.ralvevex.app3682.model.shop.purchase.purchaserequestmodel

import android.os.Parcelable

import com.ralvevex.app3682.model.shop.purchase.PurchaseProduct
import com.ralvevex.app3682.model.shop.purchase.purchasedelivery.PurchaseDelivery
import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

/**
 * The product list uses the JSON key orderProducts. paymentType defaults to 0, which is the
 * CREDIT_CARD code in PurchasePaymentType.
 */
@Parcelize
data class PurchaseRequestModel(
        @SerializedName("createAsNewClient")
        var createAsNewClient: Boolean = false,
        @SerializedName("orderProducts")
        var products: ArrayList<PurchaseProduct> = arrayListOf(),
        @SerializedName("paymentType")
        var paymentType: Int = 0,
        @SerializedName("delivery")
        var delivery: PurchaseDelivery? = null,
        @SerializedName("comment")
        var comment: String? = null,
        @SerializedName("couponCode")
        var couponCode: String? = null,
        @SerializedName("paymentProvider")
        var paymentProvider: Int = 0
) : Parcelable
