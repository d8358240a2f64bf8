/*
 * Asks the account repository for one past purchase by id and routes the outcome back to the view.
 */
package com.ralvevex.app3682.fragment.history.mypurchaseinfo

import com.ralvevex.app3682.component.network.repository.MyAccountRepository

import timber.log.Timber

class BaseMyPurchaseInfoPresenter(private val view: BaseMyPurchaseInfoContract.View,
                                  private val myAccountRepository: MyAccountRepository)
    : BaseMyPurchaseInfoContract.Presenter() {

    override fun requestPurchaseProduct(purchaseId: Int) {
        Timber.d("requestPurchaseProduct")
        // Runs in the inherited coroutineContext: success goes to onPurchaseReceived, failure to
        // showErrorToast, and nothing is returned here.
        myAccountRepository.getMyPurchaseProduct(purchaseId, coroutineContext,
                view::onPurchaseReceived, view::showErrorToast)
    }
}
