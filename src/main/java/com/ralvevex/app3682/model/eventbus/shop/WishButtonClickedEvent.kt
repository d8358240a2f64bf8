/*
 * Data class wrapping one non-null ProductModel, exposed as the product property.
 */
package com.ralvevex.app3682.model.eventbus.shop

import com.ralvevex.app3682.model.shop.productdetails.product.ProductModel

data class WishButtonClickedEvent(val product: ProductModel)
