/*
 * A latitude and longitude pair read by Gson, made Parcelable so that Location, which nests it,
 * can be parcelled.
 */
package com.ralvevex.app3682.model.about

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Coordinates(
        @SerializedName("latitude") val latitude: Double,
        @SerializedName("longitude") val longitude: Double
) : Parcelable
