/*
 * Parcelable postal address of an account; every field is nullable and mutable with a null
 * default, so an empty instance can be built and filled in later.
 */
package com.ralvevex.app3682.model.account

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class AccountAddress(
        @SerializedName("country") var country: String? = null,
        @SerializedName("city") var city: String? = null,
        @SerializedName("address") var address: String? = null,
        @SerializedName("zipCode") var zipCode: String? = null
) : Parcelable
