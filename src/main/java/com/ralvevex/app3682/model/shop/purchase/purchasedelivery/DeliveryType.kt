/*
 * Delivery choices, written by Gson as codes -1, 0 and 1; -1 means none chosen yet.
 */
package com.ralvevex.app3682.model.shop.purchase.purchasedelivery

import com.google.gson.annotations.SerializedName

enum class DeliveryType {

    @SerializedName("-1")
    NOT_SELECTED,

    @SerializedName("0")
    DELIVERY,

    @SerializedName("1")
    PICK_FROM_STORE
}
