/*
 * A staff member who gives booked services, read by Gson. The name and image may be null, and it
 * is Parcelable.
 */
package com.ralvevex.app3682.model.booking

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Staff(
        @SerializedName("id") val id: Int,
        @SerializedName("name") val name: String?,
        @SerializedName("image") val image: String?
) : Parcelable
