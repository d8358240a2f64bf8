package com.ralvevex.app3682.model.shop.productdetails

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * One titled paragraph of a product's details.
 */
@Parcelize
data class Description(
        @SerializedName("title") val title: String?,
        @SerializedName("text") val text: String?
) : Parcelable
