/*
 * Declares how a purchase detail screen and its presenter talk: the presenter fetches one purchase
 * by id, and the view receives the purchase or an error.
 */
package com.ralvevex.app3682.fragment.history.mypurchaseinfo

import androidx.annotation.StringRes
import com.ralvevex.app3682.base.fragment.BasePresenter
import com.ralvevex.app3682.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app3682.model.shop.purchase.purchasemodel.PurchaseModel

interface BaseMyPurchaseInfoContract {
    interface View : OnDrawerOptionEnabled {
        fun onPurchaseReceived(model: PurchaseModel)

        fun showErrorToast(@StringRes errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {
        abstract fun requestPurchaseProduct(purchaseId: Int)
    }
}
