/*
 * Drives the login dialog by calling the account repository and passing each result to the view.
 * Login and registration share one chain: store the returned access and refresh tokens, fetch the
 * account, save it back to the server, then log the user in and tell the view. Every step runs on
 * the presenter's coroutineContext, and any failure in the chain goes to the view's login error
 * handler. Login types and password reset requests go straight from the repository to the view.
 */
package com.ralvevex.app3682.fragment.account.logindialog

import com.ralvevex.app3682.activity.base.BaseContract
import com.ralvevex.app3682.activity.menu.LoggedUserSessionHelper
import com.ralvevex.app3682.model.account.acountmodel.Account
import timber.log.Timber

class LoginDialogFragmentPresenter(val view: LoginDialogContact.View, baseContract: BaseContract) :
    LoginDialogContact.Presenter() {

    /**
     * These three values are read once from baseContract when the presenter is built.
     */
    private val myAccountRepository = baseContract.myAccountRepository
    private val appId = baseContract.appId
    private val accountManager = baseContract.accountManager

    override fun requestLoginTypes() {
        Timber.d("requestLoginTypes")
        myAccountRepository.getLoginTypes(coroutineContext, view::onGetLoginTypesSuccess, view::onLoginError)
    }

    override fun registerUser(email: String, password: String, deviceId: String) {
        myAccountRepository.register(appId, email, password, deviceId, coroutineContext, { accessTokenResponse ->
            accountManager.storeToken(accessTokenResponse.accessToken, accessTokenResponse.refreshToken)
            // saveAccount is called only inside the success callback, so it starts after the
            // tokens are stored.
            saveAccount()
        }, view::onLoginError)
    }

    override fun requestForgotPassword(email: String) {
        myAccountRepository.forgotPassword(appId, email, coroutineContext,
                view::onForgotRequestSuccess, view::onLoginError)
    }

    override fun requestLogin(email: String, password: String) {
        myAccountRepository.login(appId, email, password, coroutineContext, { accessTokenResponse ->
            accountManager.storeToken(accessTokenResponse.accessToken, accessTokenResponse.refreshToken)
            saveAccount()
        }, view::onLoginError)
    }

    // Fetches the account after a token was stored and pushes it back to the server
    private fun saveAccount() {
        myAccountRepository.getAccount(coroutineContext, { account ->
            requestSaveAccountSettingsToServer(account)
        }, view::onLoginError)
    }

    private fun requestSaveAccountSettingsToServer(account: Account) {
        myAccountRepository.saveAccount(account, coroutineContext, this::onAccountSaved, view::onLoginError)
    }

    private fun onAccountSaved(account: Account) {
        // The session is set before onLoginSuccess runs, so it is already in place when the view
        // reacts.
        LoggedUserSessionHelper.logInUser(accountManager, account)
        view.onLoginSuccess()
    }
}
