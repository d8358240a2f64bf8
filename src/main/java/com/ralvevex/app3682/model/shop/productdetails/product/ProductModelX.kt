package com.ralvevex.app3682.model.shop.productdetails.product

import com.ralvevex.app3682.model.file.geekFile.GeekFile
import com.ralvevex.app3682.model.history.WishModel
import com.ralvevex.app3682.model.shop.productdetails.component.totalQuantity
import com.ralvevex.app3682.model.shop.productdetails.dimension.Dimension

fun ProductModel.firstFile(): GeekFile? = files.firstOrNull()

fun ProductModel.productPicture(): String? = firstFile()?.imageName

@JvmName("productPictureOf")
fun productPicture(product: ProductModel): String? = product.productPicture()

/** The wished product's picture, as a product's. */
fun WishModel.productPicture(): String? = files?.firstOrNull()?.imageName

/**
 * No stock left: no dimension in stock, or, without dimensions, no quantity.
 */
fun ProductModel.isOutOfStock(): Boolean =
        if (hasAnyDimension) dimensions!!.none { it.quantityValue > 0 } else quantity <= 0

fun ProductModel.firstAvailableDimension(): Dimension? = dimensions?.firstOrNull { it.quantityValue > 0 }

/**
 * The most of this cart line one can order: the picked dimension's stock, else the product's.
 */
fun ProductModel.availableQuantity(): Int = pickedDimension?.quantityValue ?: quantity

/**
 * Free component picks still open.
 */
fun ProductModel.availableFreeComponents(): Int = numberOfFreeComponents - components.sumOf { it.selectedFreeCount }

/**
 * A fresh product has no picks: free picks are open for its components when it has any.
 */
fun ProductModel.setupComponentFreeStatus() {
    components.forEach {
        it.selectedFreeCount = 0
        it.selectedNotFreeCount = 0
        it.freeState = numberOfFreeComponents > 0
    }
}

/**
 * Keeps the components the user picked at least once, ready for the cart.
 */
fun ProductModel.fillPickedSubProducts() {
    pickedComponents = ArrayList(components.filter { it.totalQuantity() > 0 })
}

/**
 * The description texts one per line; null without any.
 */
fun ProductModel.simpleDescription(): String? =
        descriptions?.mapNotNull { it.text }?.takeIf { it.isNotEmpty() }?.joinToString("\n")

/**
 * Each description as "title: text" on its own line.
 */
fun ProductModel.listFormattedDescription(): String =
        descriptions.orEmpty().joinToString("\n") { listOfNotNull(it.title, it.text).joinToString(": ") }
