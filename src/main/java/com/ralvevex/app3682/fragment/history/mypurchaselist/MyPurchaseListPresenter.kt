/*
 * Loads the user's purchased products page by page through the account repository and deletes
 * purchases through the shop repository, passing each result or error back to the view. The id of
 * the last purchase seen links one page request to the next.
 */
package com.ralvevex.app3682.fragment.history.mypurchaselist

import com.ralvevex.app3682.activity.menu.MenuController

import timber.log.Timber

class MyPurchaseListPresenter(private val view: MyPurchaseListContract.View,
                              private val menuController: MenuController
) : MyPurchaseListContract.Presenter() {

    // Id of the last loaded purchase, used as the cursor for the next page
    private var lastId: Int? = null

    override fun requestDeletePurchase(purchaseId: Int) {
        Timber.d("requestDeletePurchase")
        // On success the view gets the same id that was sent, so it can drop that row; a failure
        // goes to showErrorToast.
        menuController.shopRepository.deletePurchase(purchaseId, coroutineContext, {
            view.onPurchaseDeleted(purchaseId)
        }, view::showErrorToast)
    }

    override fun requestMyPurchasesPaginationInfo(isPagination: Boolean) {
        Timber.d("requestMyPurchasesPaginationInfo")
        // A fresh load clears the cursor: after pages ending at id 40, a refresh sends null, and
        // the next page request sends the last id of the refreshed page.
        lastId = if (isPagination) lastId else null
        menuController.myAccountRepository.getMyPurchaseProductsPaginationInfo(lastId, coroutineContext, { response ->
            response.data?.let {
                if (it.isNotEmpty()) {
                    // The cursor moves only on a non-empty page; an empty one leaves it as it was,
                    // so a repeated request sends the same id.
                    lastId = it.last().id
                }
            }
            view.run {
                onPurchasesPaginationInfoRequestSuccess(response, isPagination)
                // hideLoading runs only after the result has been delivered, as it does in the
                // error branch.
                hideLoading()
            }
        }, { resourceId, error ->
            view.run {
                showErrorToast(resourceId, error!!)
                hideLoading()
            }
        })
    }
}
