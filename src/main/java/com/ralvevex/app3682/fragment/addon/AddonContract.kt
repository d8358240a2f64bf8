/*
 * Declares the presenter and view contract for the addon screen: the presenter loads app pages,
 * looks up titles and sends sharing emails, and the view receives a success or error callback for
 * each request.
 */
package com.ralvevex.app3682.fragment.addon

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app3682.base.fragment.BasePresenter
import com.ralvevex.app3682.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app3682.model.addon.AppPageModel
import com.ralvevex.app3682.model.addon.PageEmailModel

interface AddonContract {

    abstract class Presenter : BasePresenter() {
        abstract fun requestAppPages()
        abstract fun getTitle(pageId: Int): String
        abstract fun sendSharingEmail(pageEmailModel: PageEmailModel)
    }

    interface View : SwipeRefreshLayout.OnRefreshListener, OnDrawerOptionEnabled {
        fun onAddonRequestSuccess(model: AppPageModel)
        /**
         * Either error value may be null.
         */
        fun onAddonRequestError(errorId: Int?, errorMsg: String?)
        fun onSharePageSuccess()
        fun onSharePageFail(errorId: Int?, errorMsg: String?)
    }
}
