package com.ralvevex.app3682.fragment.account.websociallogin

import androidx.annotation.StringRes

import com.ralvevex.app3682.base.fragment.BasePresenter
import com.ralvevex.app3682.fragment.interfaces.OnDrawerOptionEnabled

interface WebSocialLoginContract {

    interface View : OnDrawerOptionEnabled {
        fun onLoginSuccess()
        fun onLoginError(@StringRes errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {
        /**
         * Trades the provider's access token for the app's tokens, then loads and stores the
         * account.
         */
        abstract fun requestExternalLogin(accessToken: String, provider: String)
    }
}
