/*
 * Runs sign-up as a chain of asynchronous repository calls. Registering stores the returned access
 * and refresh tokens, then fetches the account. The account is logged into the session and the
 * view is told of success, and only then is the device's push token sent to the server. Register
 * and account failures go to the view's error handler, while push registration failures are
 * ignored. All dependencies are read once from the MenuController at construction.
 */
package com.ralvevex.app3682.fragment.account.signup

import android.content.Context
import android.content.SharedPreferences
import com.ralvevex.app3682.activity.menu.LoggedUserSessionHelper
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.component.AccountManager
import com.ralvevex.app3682.component.network.repository.AppConfigRepository
import com.ralvevex.app3682.component.network.repository.MyAccountRepository
import com.ralvevex.app3682.model.account.acountmodel.Account
import com.ralvevex.app3682.model.push.RegisterGcmDeviceModel
import com.ralvevex.app3682.util.getDeviceId
import timber.log.Timber

class SignUpPresenter(val view: SignUpContract.View, val context: Context, menuController: MenuController) : SignUpContract.Presenter() {

    private val myAccountRepository: MyAccountRepository = menuController.myAccountRepository
    private val appId: Int = menuController.appId
    private val accountManager: AccountManager = menuController.accountManager
    private val appConfigRepository: AppConfigRepository = menuController.appConfigRepository
    private val sharedPreferences: SharedPreferences = menuController.sharedPreferences

    override fun registerUser(email: String, password: String, deviceId: String) {
        Timber.d("registerUser")
        // The success callback stores both tokens before saveAccount runs, so the account fetch
        // happens after they are saved.
        myAccountRepository.register(appId, email, password, deviceId, coroutineContext,
                {
                    accountManager.storeToken(it.accessToken, it.refreshToken)
                    saveAccount()
                },
                view::onRegisterError)
    }

    private fun saveAccount() {
        Timber.d("saveAccount")
        // On failure here the tokens are already stored, yet the view still receives
        // onRegisterError.
        myAccountRepository.getAccount(coroutineContext,
                ::onRegisterSuccess,
                view::onRegisterError)
    }

    private fun onRegisterSuccess(account: Account) {
        // The session is updated before the view is notified, so the view sees a logged-in user
        // when it reacts.
        LoggedUserSessionHelper.logInUser(accountManager, account)
        view.onRegisterSuccess()
        sendRegistrationToServer()
    }

    private fun sendRegistrationToServer() {
        val deviceId = getDeviceId(context)
        // A missing preference and a null result both resolve to an empty string, so the model
        // never receives null.
        val token = sharedPreferences.getString("fire_base_token", "") ?: ""
        val model = RegisterGcmDeviceModel(token, deviceId)
        // Both callbacks are no-ops: the outcome of push registration does not affect the sign-up
        // result.
        appConfigRepository.registerFcmDevice(model, coroutineContext, {}, { _, _ -> })
    }
}
