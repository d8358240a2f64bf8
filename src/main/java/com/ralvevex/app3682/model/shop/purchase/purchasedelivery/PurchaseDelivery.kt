package com.ralvevex.app3682.model.shop.purchase.purchasedelivery

import android.os.Parcelable
import com.ralvevex.app3682.model.account.AccountAddress
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * How the order reaches the buyer; address and shipmentProviderId are set for DELIVERY only.
 */
@Parcelize
data class PurchaseDelivery(
        @SerializedName("deliveryType") var deliveryType: DeliveryType = DeliveryType.NOT_SELECTED,
        @SerializedName("address") var address: AccountAddress? = null,
        @SerializedName("shipmentProviderId") var shipmentProviderId: Int? = null,
        @SerializedName("deliveryInfo") var deliveryInfo: DeliveryInfo? = null
) : Parcelable
