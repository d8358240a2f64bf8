/*
 * Forwards product detail and wish-list requests from the view to the shop repository held by the
 * menu controller. Each request passes the presenter's own coroutine context and routes the
 * success and error callbacks back to the view. Dimensions are built locally without any
 * repository call.
 */
package com.ralvevex.app3682.fragment.shop.productdetails.base

import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.component.network.repository.ShopRepository
import com.ralvevex.app3682.model.shop.ProductIdModel
import com.ralvevex.app3682.model.shop.productdetails.product.ProductModel
import com.ralvevex.app3682.util.optionpicker.getDimensionsModels

import timber.log.Timber

class BaseProductDetailsPresenter(
    private val view: BaseProductDetailsContract.View,
    menuController: MenuController
) : BaseProductDetailsContract.Presenter() {

    private val requestManager: ShopRepository = menuController.shopRepository

    override fun requestAddToWishList(productId: Int) {
        // Success does nothing. On failure the error is shown and the wish-list button is toggled
        // again, so the button ends up correct only if the view toggled it before calling this.
        requestManager.addProductToWishlist(ProductIdModel(productId), coroutineContext,
            {},
            { errorId: Int?, errorMsg: String? ->
                view.showErrorToast(errorId, errorMsg)
                view.toggleWishListButton()
            })
    }

    override fun requestRemoveFromWishList(productId: Int) {
        // Uses the same error handling as adding: show the toast first, then toggle the button
        // back.
        requestManager.deleteProductFromWishlist(productId, coroutineContext,
            {},
            { errorId: Int?, errorMsg: String? ->
                view.showErrorToast(errorId, errorMsg)
                view.toggleWishListButton()
            })
    }

    override fun requestProductInfo(productId: Int) {
        Timber.d("requestProductInfo")
        requestManager.getProductInfo(productId, coroutineContext,
            view::onProductInfoReceived, view::showErrorToast)
    }

    override fun getDimensions(productModel: ProductModel) {
        // Built synchronously from the product with an empty list as the second argument, so
        // onGetDimensionsSuccess is called before this returns.
        view.onGetDimensionsSuccess(getDimensionsModels(productModel, emptyList()))
    }
}
