package com.ralvevex.app3682.model.shop.productdetails.option

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.IgnoredOnParcel
import kotlinx.android.parcel.Parcelize

/**
 * One value of a product option, e.g. name "Size", value "M". Equality ignores the picker state,
 * so options of different dimensions with the same name and value are equal.
 */
@Parcelize
data class Option(
        @SerializedName("name") val name: String = "",
        @SerializedName("value") val value: String = "",
        @SerializedName("type") val type: OptionType = OptionType.CUSTOM
) : Parcelable {

    @IgnoredOnParcel
    @Transient
    var pickerValueState: PickerValueState = PickerValueState.UNSELECTED
}
