/*
 * Loads the wish list page by page from the account repository and deletes wishes through the shop
 * repository, reporting each outcome back to the view. Paging is cursor-based: lastId holds the id
 * of the last wish received and is reset whenever a non-pagination request starts.
 */
package com.ralvevex.app3682.fragment.history.mywishlist

import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.PaginationResponse
import com.ralvevex.app3682.model.history.WishModel

import timber.log.Timber

class MyWishListPresenter(
    private val view: MyWishListContract.View,
    private val menuController: MenuController
) : MyWishListContract.Presenter() {

    // Id of the last loaded wish, used as the cursor for the next page
    private var lastId: Int? = null

    override fun requestDeleteFromWishList(model: WishModel) {
        Timber.d("requestDeleteFromWishList, $model")

        menuController.shopRepository.deleteProductFromWishlist(model.productId, coroutineContext,
            {
                view.onProductRemovedFromWishList(model)
            },
            view::showErrorToast)
    }

    override fun requestWishesPaginationInfo(isPagination: Boolean) {
        Timber.d("requestWishesPaginationInfo")
        // Example: after a page ending with wishId 42, a pagination request sends 42, while a
        // refresh sends null and starts again from the beginning.
        lastId = if (isPagination) lastId else null
        menuController.myAccountRepository.getMyWishListPaginationInfo(lastId, coroutineContext,
            {
                val wishList = it.data
                if (wishList.isNullOrEmpty().not()) {
                    // Updated only for non-empty pages, so an empty page leaves the cursor at its
                    // previous value.
                    lastId = wishList!!.last().wishId
                }
                view.onWishListPaginationInfoRequestSuccess(it, isPagination)
                view.hideLoading()
            },
            { errorId, errorMsg ->
                view.showErrorToast(errorId, errorMsg)
                view.hideLoading()
            })
    }
}
