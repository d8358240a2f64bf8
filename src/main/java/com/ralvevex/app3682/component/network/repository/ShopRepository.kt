/*
 * Shop requests go through this repository, and results come back through success and failure
 * callbacks on the caller's coroutine context rather than as return values. Each method builds one
 * ShopApi call and passes it, with the callbacks and the shared TokenErrorHandler, to a helper.
 * Calls that return data go to runAsync. Calls where only success matters go to
 * runWithoutResultAsync, whose success callback takes no arguments. The class holds no state
 * besides its two injected collaborators, so the methods can be called in any order.
 */
package com.ralvevex.app3682.component.network.repository

import com.ralvevex.app3682.component.network.TokenErrorHandler
import com.ralvevex.app3682.component.network.api.ShopApi
import com.ralvevex.app3682.model.PaginationResponse
import com.ralvevex.app3682.model.shop.ProductIdModel
import com.ralvevex.app3682.model.shop.ShopCategoryModel
import com.ralvevex.app3682.model.shop.coupon.CouponModel
import com.ralvevex.app3682.model.shop.productdetails.product.ProductModel
import com.ralvevex.app3682.model.shop.purchase.PurchaseResponse
import com.ralvevex.app3682.model.shop.purchase.purchaserequestmodel.PurchaseRequestModel
import com.ralvevex.app3682.util.extension.runAsync
import com.ralvevex.app3682.util.extension.runWithoutResultAsync
import kotlin.coroutines.CoroutineContext

/**
 * Every method returns immediately; outcomes arrive only through onSuccess or onFailed, which
 * receives an error code and optional error text.
 */
class ShopRepository(
    private val shopApi: ShopApi,
    private val tokenErrorHandler: TokenErrorHandler
) {

    /**
     * Deleting a purchase returns no body, so the success callback carries no data.
     */
    fun deletePurchase(purchaseId: Int, coroutineContext: CoroutineContext, onSuccess: () -> Unit, onFailed: (errorCode: Int, errorData: String?) -> Unit) {
        runWithoutResultAsync(shopApi.deletePurchase(purchaseId), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun deleteProductFromWishlist(productId: Int, coroutineContext: CoroutineContext, onSuccess: () -> Unit, onFailed: (errorCode: Int, errorData: String?) -> Unit) {
        runWithoutResultAsync(shopApi.deleteProductFromWishlist(productId), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun addProductToWishlist(model: ProductIdModel, coroutineContext: CoroutineContext, onSuccess: () -> Unit, onFailed: (errorCode: Int, errorData: String?) -> Unit) {
        runWithoutResultAsync(shopApi.addProductToWishlist(model), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun getShopCategories(parentId: Int?, coroutineContext: CoroutineContext, onSuccess: (responseData: List<ShopCategoryModel>) -> Unit, onFailed: (errorCode: Int, errorData: String?) -> Unit) {
        // A null parentId is sent as an empty string, not omitted; for example, 5 becomes "5" and
        // null becomes "".
        runAsync(shopApi.getShopCategories(parentId?.toString() ?: ""), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * lastItemId is passed through unchanged, null included, and the result arrives wrapped in a
     * PaginationResponse.
     */
    fun getShopCategoryProducts(categoryId: Int, lastItemId: Int?, coroutineContext: CoroutineContext, onSuccess: (responseData: PaginationResponse<ProductModel>) -> Unit, onFailed: (errorCode: Int, errorData: String?) -> Unit) {
        runAsync(shopApi.getShopCategoryProducts(categoryId, lastItemId), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun getProductInfo(productId: Int, coroutineContext: CoroutineContext, onSuccess: (responseData: ProductModel) -> Unit, onFailed: (errorCode: Int, errorData: String?) -> Unit) {
        runAsync(shopApi.getProductInfo(productId), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * The coupon code is checked together with the list of product ids, and the answer arrives as
     * a CouponModel.
     */
    fun getCouponDiscount(couponCode: String, productIds: List<Int>, coroutineContext: CoroutineContext, onSuccess: (responseData: CouponModel) -> Unit, onFailed: (errorCode: Int, errorData: String?) -> Unit) {
        runAsync(shopApi.getCouponDiscount(couponCode, productIds), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * This is the only call here that sends a full request model and gets a PurchaseResponse back.
     */
    fun makePurchase(requestModel: PurchaseRequestModel, coroutineContext: CoroutineContext, onSuccess: (responseData: PurchaseResponse) -> Unit, onFailed: (errorCode: Int, errorData: String?) -> Unit) {
        runAsync(shopApi.makePurchase(requestModel), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }
}
