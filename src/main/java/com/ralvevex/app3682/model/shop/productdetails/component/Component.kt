package com.ralvevex.app3682.model.shop.productdetails.component

import android.os.Parcelable
import com.ralvevex.app3682.model.Priceable
import com.ralvevex.app3682.model.file.geekFile.GeekFile
import com.ralvevex.app3682.model.shop.productdetails.price.Price
import com.ralvevex.app3682.model.shop.productdetails.price.valueFor
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * An ingredient that can be added to a product, up to componentQuantity of it. The user's picks
 * are split into those taken as free (within the product's numberOfFreeComponents) and paid ones;
 * freeState tells whether free picks are still open for it.
 */
@Parcelize
data class Component(
        @SerializedName("productId") val productId: Int = 0,
        @SerializedName("productName") val productName: String? = null,
        @SerializedName("files") val files: List<GeekFile> = emptyList(),
        @SerializedName("prices") val prices: List<Price> = emptyList(),
        @SerializedName("componentQuantity") val componentQuantity: Int? = null,
        @SerializedName("selectedFreeCount") var selectedFreeCount: Int = 0,
        @SerializedName("selectedNotFreeCount") var selectedNotFreeCount: Int = 0,
        @SerializedName("freeState") var freeState: Boolean = false
) : Parcelable, Priceable {

    override fun price(currencyId: Int): Double = prices.valueFor(currencyId)
}

fun Component.productPicture(): String? = files.firstOrNull()?.imageName

fun Component.totalQuantity(): Int = selectedFreeCount + selectedNotFreeCount

/**
 * Whether a pick now is taken as a free one.
 */
fun Component.isFree(currencyId: Int): Boolean = freeState

/**
 * Opens or closes free picks; a component that costs nothing in this currency never takes a
 * free pick.
 */
fun Component.setIsFree(isFree: Boolean, currencyId: Int) {
    freeState = isFree && price(currencyId) > 0
}

/**
 * Whether it shows as free: free picks are open for it or it costs nothing.
 */
fun Component.freeStatus(currencyId: Int): Boolean = freeState || price(currencyId) == 0.0
