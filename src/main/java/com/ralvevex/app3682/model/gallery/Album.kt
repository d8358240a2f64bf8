package com.ralvevex.app3682.model.gallery

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * A gallery album: its name, cover image and number of files. The id is the paging cursor.
 */
@Parcelize
data class Album(
        @SerializedName("id") val id: Int,
        @SerializedName("name") val name: String?,
        @SerializedName("imageName") val imageName: String?,
        @SerializedName("itemsCount") val itemsCount: Int
) : Parcelable
