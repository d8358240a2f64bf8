/*
 * Sends the cart's wishlist add and remove requests to the shop repository held by the menu
 * controller. Each request runs in the presenter's coroutine context, and failures are reported
 * back to the view.
 */
package com.ralvevex.app3682.fragment.shop.mycart

import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.shop.ProductIdModel

class CartPresenter(private val view: CartContract.View,
                    menuController: MenuController) : CartContract.Presenter() {

    private val shopRepository = menuController.shopRepository

    override fun requestAddToWishList(productId: Int) {
        val model: ProductIdModel = ProductIdModel(productId)
        // Success needs no view update. On failure the code and message are shown as a toast, and
        // the product's wishlist button is toggled again.
        shopRepository.addProductToWishlist(model, coroutineContext, {}, {code, errorMessage ->
            view.showErrorToast(code, errorMessage)
            view.toggleWishListButton(productId)
        })
    }

    override fun requestRemoveFromWishList(productId: Int) {
        shopRepository.deleteProductFromWishlist(productId, coroutineContext, {}, {code, errorMessage ->
            view.showErrorToast(code, errorMessage)
            view.toggleWishListButton(productId)
        })
    }
}
