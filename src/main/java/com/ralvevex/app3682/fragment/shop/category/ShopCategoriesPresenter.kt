/*
 * Forwards shop category requests from the view to the repository taken from the menu controller,
 * and sends results back through the view's success and error callbacks.
 */
package com.ralvevex.app3682.fragment.shop.category

import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.component.network.repository.ShopRepository
import timber.log.Timber

class ShopCategoriesPresenter(private val view: ShopCategoriesContract.View, menuController: MenuController) : ShopCategoriesContract.Presenter() {

    private val shopRepository: ShopRepository = menuController.shopRepository
    
    override fun requestShopCategories(parentId: Int?) {
        Timber.d("requestShopCategories")
        // The presenter's own coroutineContext scopes the request, and a null parentId is passed
        // on as is.
        shopRepository.getShopCategories(parentId,
            coroutineContext,
            view::onShopCategoriesRequestSuccess,
            view::onShopCategoriesRequestError
        )
    }
}
