/*
 * Defines the two halves of the wish list screen. The view receives loaded pages, removal
 * confirmations and errors, while the presenter accepts delete and page requests. The isPagination
 * flag passed to a page request is handed back with its result.
 */
package com.ralvevex.app3682.fragment.history.mywishlist

import androidx.annotation.StringRes

import com.ralvevex.app3682.base.fragment.BasePresenter
import com.ralvevex.app3682.fragment.BasePaginationListView
import com.ralvevex.app3682.model.PaginationResponse
import com.ralvevex.app3682.model.history.WishModel

interface MyWishListContract {

    interface View : BasePaginationListView {

        fun onProductRemovedFromWishList(model: WishModel)
        fun showErrorToast(@StringRes errorId: Int?, errorMsg: String?)
        fun onWishListPaginationInfoRequestSuccess(response: PaginationResponse<WishModel>, isPagination: Boolean)
    }

    abstract class Presenter : BasePresenter() {

        abstract fun requestDeleteFromWishList(model: WishModel)
        abstract fun requestWishesPaginationInfo(isPagination: Boolean)
    }
}
