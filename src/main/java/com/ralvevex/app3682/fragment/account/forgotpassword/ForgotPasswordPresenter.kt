/*
 * Forwards a forgot-password request for an email to MyAccountRepository, passing the app id and
 * the presenter's coroutineContext. The repository's outcome goes straight to the view's success
 * or error callback.
 */
package com.ralvevex.app3682.fragment.account.forgotpassword

import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.component.network.repository.MyAccountRepository
import timber.log.Timber

class ForgotPasswordPresenter(
    private val view: ForgotPasswordContract.View,
    menuController: MenuController
) : ForgotPasswordContract.Presenter() {

    /**
     * The repository and app id are read once, at construction, from menuController, and
     * menuController itself is not kept.
     */
    private val myAccountRepository: MyAccountRepository = menuController.myAccountRepository
    private val appId: Int = menuController.appId

    override fun requestForgotPassword(email: String) {
        Timber.d("requestForgotPassword")
        myAccountRepository.forgotPassword(appId, email, coroutineContext, view::onForgotRequestSuccess,
            view::onForgotRequestError)
    }
}
