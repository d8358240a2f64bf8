package com.ralvevex.app3682.model.shop.productdetails.price

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * A price in one currency.
 */
@Parcelize
data class Price(
        @SerializedName("currencyId") val currencyId: Int,
        @SerializedName("value") val value: Double
) : Parcelable

/**
 * The value in this currency; 0 when the list has none.
 */
fun List<Price>?.valueFor(currencyId: Int): Double =
        this?.firstOrNull { it.currencyId == currencyId }?.value ?: 0.0
