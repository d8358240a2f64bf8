/*
 * Runs the login flow for the login screen. requestLogin sends the credentials through the account
 * repository. On success it stores the returned access and refresh tokens, then fetches the
 * account, records the user in the logged-in session, registers the device for push messages and
 * reports success to the view. A failure in the login call or in the account fetch goes to
 * view.onLoginError.
 */
package com.ralvevex.app3682.fragment.account.login

import android.content.Context

import com.ralvevex.app3682.activity.base.BaseContract
import com.ralvevex.app3682.activity.menu.LoggedUserSessionHelper
import com.ralvevex.app3682.model.account.acountmodel.Account
import com.ralvevex.app3682.model.push.RegisterGcmDeviceModel
import com.ralvevex.app3682.util.getDeviceId

import timber.log.Timber

class LoginPresenter(
    private val view: LoginContract.View,
    private val context: Context,
    baseContract: BaseContract
) : LoginContract.Presenter() {

    private val myAccountRepository = baseContract.myAccountRepository
    private val appId = baseContract.appId
    private val accountManager = baseContract.accountManager
    private val appConfigRepository = baseContract.appConfigRepository
    private val sharedPreferences = baseContract.sharedPreferences

    override fun requestLogin(email: String, password: String) {
        myAccountRepository.login(appId, email, password,
            coroutineContext,
            {
                // The tokens are stored before saveAccount starts the account fetch.
                accountManager.storeToken(it.accessToken, it.refreshToken)
                saveAccount()
            },
            view::onLoginError)
    }

    private fun sendRegistrationToServer() {
        val deviceId = getDeviceId(context)
        // A missing key, or a stored null, gives an empty token.
        val fcmToken = sharedPreferences.getString("fire_base_token", "") ?: ""

        val fcmModel = RegisterGcmDeviceModel(fcmToken, deviceId)
        // Both callbacks are empty, so the registration's result never reaches the view and cannot
        // change the login outcome.
        appConfigRepository.registerFcmDevice(fcmModel,
            coroutineContext,
            {},
            { _, _ -> })
    }

    private fun saveAccount() {
        Timber.d("saveAccount")
        myAccountRepository.getAccount(coroutineContext,
            ::onAccountSaved,
            view::onLoginError)
    }

    /**
     * Runs only after getAccount succeeds; a fetch error goes to view.onLoginError instead.
     */
    private fun onAccountSaved(account: Account) {
        LoggedUserSessionHelper.logInUser(accountManager, account)
        sendRegistrationToServer()
        view.onLoginSuccess()
    }

    /**
     * Failures here share view.onLoginError with the login path.
     */
    override fun requestLoginTypes() {
        myAccountRepository.getLoginTypes(coroutineContext,
            view::onGetLoginTypesSuccess,
            view::onLoginError)
    }
}
