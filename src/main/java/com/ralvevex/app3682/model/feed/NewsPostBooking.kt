package com.ralvevex.app3682.model.feed

import android.os.Parcelable
import com.ralvevex.app3682.model.shop.productdetails.price.Price
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * The bookable service a booking post advertises; duration is in minutes.
 */
@Parcelize
data class NewsPostBooking(
        @SerializedName("appointmentId") val appointmentId: Int?,
        @SerializedName("imageName") val imageName: String?,
        @SerializedName("description") val description: String?,
        @SerializedName("duration") val duration: Int?,
        @SerializedName("prices") val prices: List<Price>?,
        @SerializedName("isDeleted") val isDeleted: Boolean
) : Parcelable
