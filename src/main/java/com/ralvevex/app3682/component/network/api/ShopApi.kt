/*
 * Declares the shop endpoints as a Retrofit interface: category and product browsing, wishlist
 * edits, purchases and coupon lookups. Each method returns a Deferred that yields either the
 * decoded model or, for wishlist edits and purchase deletion, the raw ResponseBody.
 */
package com.ralvevex.app3682.component.network.api

import com.ralvevex.app3682.model.PaginationResponse
import com.ralvevex.app3682.model.shop.ProductIdModel
import com.ralvevex.app3682.model.shop.ShopCategoryModel
import com.ralvevex.app3682.model.shop.coupon.CouponModel
import com.ralvevex.app3682.model.shop.productdetails.product.ProductModel
import com.ralvevex.app3682.model.shop.purchase.PurchaseResponse
import com.ralvevex.app3682.model.shop.purchase.purchaserequestmodel.PurchaseRequestModel
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ShopApi {

    /**
     * parentId is a String and is placed in the path as given.
     */
    @GET("CategoryProduct/app/{parentId}")
    fun getShopCategories(@Path("parentId") parentId: String): Deferred<List<ShopCategoryModel>>

    /**
     * Both query values are nullable, and Retrofit drops a null one from the URL, so the category
     * id and the paging id can each be left out.
     */
    @GET("v2/Product/App/ByCategory")
    fun getShopCategoryProducts(@Query("categoryId") categoryId: Int?, @Query("id") lastItemId: Int?): Deferred<PaginationResponse<ProductModel>>

    @GET("v2/Product/App/{id}")
    fun getProductInfo(@Path("id") productId: Int): Deferred<ProductModel>

    @POST("Wish")
    fun addProductToWishlist(@Body model: ProductIdModel): Deferred<ResponseBody>

    @DELETE("Wish/{id}")
    fun deleteProductFromWishlist(@Path("id") productId: Int): Deferred<ResponseBody>

    @POST("v2/Purchase/Create")
    fun makePurchase(@Body model: PurchaseRequestModel): Deferred<PurchaseResponse>

    /**
     * Sends the coupon code in the query string and the product id list as the request body, so
     * one POST carries both.
     */
    @POST("Coupon/shop")
    fun getCouponDiscount(@Query("couponCode") couponCode: String, @Body productIds: List<Int>): Deferred<CouponModel>

    @DELETE("Purchase")
    fun deletePurchase(@Query("purchaseId") purchaseId: Int): Deferred<ResponseBody>
}
