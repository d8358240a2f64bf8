/*
 * Defines how the purchase-history list screen and its presenter talk: the presenter is asked for
 * purchase pages or deletions, and it answers through the view callbacks for a loaded page, a
 * removed purchase or an error.
 */
package com.ralvevex.app3682.fragment.history.mypurchaselist

import androidx.annotation.StringRes

import com.ralvevex.app3682.base.fragment.BasePresenter
import com.ralvevex.app3682.fragment.BasePaginationListView
import com.ralvevex.app3682.model.PaginationResponse
import com.ralvevex.app3682.model.shop.purchase.purchasemodel.PurchaseModel

interface MyPurchaseListContract {

    interface View : BasePaginationListView {
        /**
         * isPagination is passed back unchanged from the request, so the view can tell a following
         * page from a fresh load.
         */
        fun onPurchasesPaginationInfoRequestSuccess(response: PaginationResponse<PurchaseModel>, isPagination: Boolean)
        fun onPurchaseDeleted(purchaseId: Int)
        fun showErrorToast(@StringRes errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {
        abstract fun requestMyPurchasesPaginationInfo(isPagination: Boolean)
        abstract fun requestDeletePurchase(purchaseId: Int)
    }
}
