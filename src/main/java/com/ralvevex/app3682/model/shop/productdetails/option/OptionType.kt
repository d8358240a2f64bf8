package com.ralvevex.app3682.model.shop.productdetails.option

import com.google.gson.annotations.SerializedName

/**
 * What an option measures; COLOR values are "#rrggbb" colours, the others are shown as text.
 */
enum class OptionType {
    @SerializedName("0") SIZE,
    @SerializedName("1") WIDTH,
    @SerializedName("2") HEIGHT,
    @SerializedName("3") LENGTH,
    @SerializedName("4") DIAGONAL,
    @SerializedName("5") VOLUME,
    @SerializedName("6") WEIGHT,
    @SerializedName("7") CUSTOM,
    @SerializedName("8") COLOR
}
