/*
 * Holds a related product as Gson reads it from JSON and as it passes between screens through
 * Parcelable. BaseProductModel supplies its price, discounted price and dimension helpers from
 * prices, isDiscount, discount and dimensions, and pickedDimension stays writable so a dimension
 * can be chosen on it.
 */
package com.ralvevex.app3682.model.shop.productdetails.additionalproduct

import android.os.Parcelable
import com.ralvevex.app3682.model.file.geekFile.GeekFile
import com.ralvevex.app3682.model.shop.productdetails.baseproductmodel.BaseProductModel
import com.ralvevex.app3682.model.shop.productdetails.dimension.Dimension
import com.ralvevex.app3682.model.shop.productdetails.price.Price
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * A product proposed on another product's page; a click opens productId.
 */
@Parcelize
data class AdditionalProduct(
        @SerializedName("productId") val productId: Int = 0,
        @SerializedName("productName") val productName: String? = null,
        @SerializedName("files") val files: List<GeekFile> = emptyList(),
        @SerializedName("prices") override val prices: List<Price>? = null,
        @SerializedName("dimensions") override val dimensions: List<Dimension>? = null,
        @SerializedName("pickedDimension") override var pickedDimension: Dimension? = null,
        @SerializedName("isDiscount") override val isDiscount: Boolean = false,
        @SerializedName("discount") override val discount: Double = 0.0
) : Parcelable, BaseProductModel

/**
 * Takes the first file's imageName as the picture, so the order of files decides which image
 * shows; null when files is empty.
 */
fun AdditionalProduct.productPicture(): String? = files.firstOrNull()?.imageName
