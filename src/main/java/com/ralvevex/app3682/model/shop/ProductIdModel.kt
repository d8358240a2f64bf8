/*
 * Request body carrying a single product id under the key productId.
 */
package com.ralvevex.app3682.model.shop

import com.google.gson.annotations.SerializedName

data class ProductIdModel(@SerializedName("productId") val productId: Int)
