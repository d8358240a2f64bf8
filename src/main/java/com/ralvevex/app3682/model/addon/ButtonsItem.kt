/*
 * Holds a button's name, id and url; @Parcelize generates the Parcelable code, so it can be put in
 * a Bundle or Intent.
 */
package com.ralvevex.app3682.model.addon

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ButtonsItem(
  @SerializedName("name") val name: String,
  @SerializedName("id") val id: Int,
  @SerializedName("url") val url: String
) : Parcelable
