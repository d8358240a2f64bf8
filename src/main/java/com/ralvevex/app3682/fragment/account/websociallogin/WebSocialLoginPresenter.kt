/*
 * Performs social login as two chained requests. The provider token is exchanged for the app's
 * tokens, and these are stored. Then the account is fetched and the user is logged in before the
 * view hears of success. A failure in either request goes to onLoginError. The account request
 * starts only after the exchange succeeds.
 */
package com.ralvevex.app3682.fragment.account.websociallogin

import com.ralvevex.app3682.activity.base.BaseContract
import com.ralvevex.app3682.activity.menu.LoggedUserSessionHelper

import timber.log.Timber

class WebSocialLoginPresenter(private val view: WebSocialLoginContract.View,
                              baseContract: BaseContract) : WebSocialLoginContract.Presenter() {

    private val myAccountRepository = baseContract.myAccountRepository
    private val accountManager = baseContract.accountManager

    override fun requestExternalLogin(accessToken: String, provider: String) {
        Timber.d("requestExternalLogin, provider $provider")
        myAccountRepository.externalLogin(accessToken, provider, coroutineContext, {
            // Same chain as the password login: tokens first, so the account request is authorised.
            accountManager.storeToken(it.accessToken, it.refreshToken)
            myAccountRepository.getAccount(coroutineContext, { account ->
                LoggedUserSessionHelper.logInUser(accountManager, account)
                view.onLoginSuccess()
            }, view::onLoginError)
        }, view::onLoginError)
    }
}
