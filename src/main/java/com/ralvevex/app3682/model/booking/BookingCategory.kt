package com.ralvevex.app3682.model.booking

import com.google.gson.annotations.SerializedName

/**
 * A group of bookable services; hidden categories are not listed.
 */
data class BookingCategory(
        @SerializedName("id") val id: Int,
        @SerializedName("title") val title: String,
        @SerializedName("image") val image: String?,
        @SerializedName("isVisible") val isVisible: Boolean
)
