package com.ralvevex.app3682.model.shop.productdetails.product

import android.os.Parcelable
import com.ralvevex.app3682.model.file.geekFile.GeekFile
import com.ralvevex.app3682.model.shop.productdetails.Description
import com.ralvevex.app3682.model.shop.productdetails.additionalproduct.AdditionalProduct
import com.ralvevex.app3682.model.shop.productdetails.baseproductmodel.BaseProductModel
import com.ralvevex.app3682.model.shop.productdetails.component.Component
import com.ralvevex.app3682.model.shop.productdetails.dimension.Dimension
import com.ralvevex.app3682.model.shop.productdetails.price.Price
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * A shop product. Besides what the server sends it carries the user's choices: the picked
 * dimension, the picked components and, as a cart line, quantityInCart. quantity is the stock of
 * a product without dimensions. Every parameter has a default so Gson builds it through the
 * no-argument constructor and fields the server leaves out keep these values.
 */
@Parcelize
data class ProductModel(
        @SerializedName("id") val id: Int = 0,
        @SerializedName("name") val name: String = "",
        @SerializedName("categoryName") val categoryName: String? = null,
        @SerializedName("files") val files: List<GeekFile> = emptyList(),
        @SerializedName("descriptions") val descriptions: List<Description>? = null,
        @SerializedName("prices") override val prices: List<Price>? = null,
        @SerializedName("isDiscount") override val isDiscount: Boolean = false,
        @SerializedName("discount") override val discount: Double = 0.0,
        @SerializedName("quantity") val quantity: Int = 0,
        @SerializedName("dimensions") override val dimensions: List<Dimension>? = null,
        @SerializedName("components") val components: List<Component> = emptyList(),
        @SerializedName("numberOfFreeComponents") val numberOfFreeComponents: Int = 0,
        @SerializedName("additionalProducts") val additionalProducts: List<AdditionalProduct> = emptyList(),
        @SerializedName("productsForSet") val productsForSet: List<AdditionalProduct> = emptyList(),
        @SerializedName("isWished") var isWished: Boolean = false,
        @SerializedName("isDeleted") val isDeleted: Boolean = false,
        @SerializedName("pickedDimension") override var pickedDimension: Dimension? = null,
        @SerializedName("pickedComponents") var pickedComponents: ArrayList<Component> = arrayListOf(),
        @SerializedName("quantityInCart") var quantityInCart: Int = 0
) : Parcelable, BaseProductModel {

    val hasComponents: Boolean
        get() = components.isNotEmpty()

    /**
     * What this cart line costs: the picked dimension's (or the product's) price after discount,
     * plus the paid picks of its components, times quantityInCart.
     */
    fun totalPrice(currencyId: Int): Double {
        val unitPrice = (pickedDimension?.discountedPrice(currencyId) ?: discountedPrice(currencyId)) +
                pickedComponents.sumOf { it.price(currencyId) * it.selectedNotFreeCount }
        return unitPrice * quantityInCart
    }
}
