package com.ralvevex.app3682.model.shop.productdetails

import com.ralvevex.app3682.model.shop.productdetails.product.ProductModel

/**
 * The cart as it is stored between runs.
 */
class ProductCartStorageModel {
    var productModels: ArrayList<ProductModel> = arrayListOf()
}
