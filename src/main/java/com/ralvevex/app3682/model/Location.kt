/*
 * An address with its coordinates, read by Gson and Parcelable, so it can travel in a Bundle or
 * Intent.
 */
package com.ralvevex.app3682.model

import android.os.Parcelable
import com.ralvevex.app3682.model.about.Coordinates
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Location(
        @SerializedName("address") val address: String,
        @SerializedName("coordinates") val coordinates: Coordinates
) : Parcelable
