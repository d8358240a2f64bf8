/*
 * Turns product-list requests into shop repository calls run in the presenter's coroutine context
 * and routes the results back to the view. The repository comes from the menu controller given at
 * construction. A category load goes to one of two view callbacks depending on paging, and
 * wish-list changes send nothing to the view on success, while on failure they report the error
 * and toggle that product's wish-list button.
 */
package com.ralvevex.app3682.fragment.shop.productlist

import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.component.network.repository.ShopRepository
import com.ralvevex.app3682.model.PaginationResponse
import com.ralvevex.app3682.model.shop.ProductIdModel
import com.ralvevex.app3682.model.shop.productdetails.product.ProductModel
import timber.log.Timber

class ProductListPresenter(private val view: ProductListContract.View, menuController: MenuController) : ProductListContract.Presenter() {
    private val shopRepository: ShopRepository = menuController.shopRepository

    override fun requestProductsListByCategory(categoryId: Int, lastItemId: Int?, isPagination: Boolean) {
        Timber.d("requestProductsListByCategory " + categoryId)
        shopRepository.getShopCategoryProducts(categoryId, lastItemId, coroutineContext, { products: PaginationResponse<out ProductModel> ->
            if (isPagination) view.onGetPaginationProducts(products)
            else view.onProductsReceived(products)
        }, view::onErrorReceived)
    }

    override fun requestAddToWishList(product: ProductModel) {
        val model = ProductIdModel(product.id)
        // The error reaches the view before the button is toggled, and the toggle uses the same
        // product the request was made for.
        shopRepository.addProductToWishlist(model, coroutineContext, {}, { serverErrorId, serverErrorMsg ->
            view.onErrorReceived(serverErrorId, serverErrorMsg)
            view.toggleWishListButton(product)
        })
    }

    override fun requestRemoveFromWishList(product: ProductModel) {
        shopRepository.deleteProductFromWishlist(product.id, coroutineContext, {}, { serverErrorId, serverErrorMsg ->
            view.onErrorReceived(serverErrorId, serverErrorMsg)
            view.toggleWishListButton(product)
        })
    }
}
