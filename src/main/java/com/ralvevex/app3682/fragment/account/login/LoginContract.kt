/*
 * Declares the login screen's view callbacks and presenter actions. The presenter issues login and
 * login-type requests, and the results come back through matching success and error callbacks on
 * the view.
 */
package com.ralvevex.app3682.fragment.account.login

import androidx.annotation.StringRes
import com.ralvevex.app3682.base.fragment.BasePresenter
import com.ralvevex.app3682.model.network.LoginTypeModel

interface LoginContract {
    
    interface View {
        fun onLoginSuccess()
        /**
         * errorId is a string resource id, and either it or errorMsg may be null, so an
         * implementation must cope with either one being missing.
         */
        fun onLoginError(@StringRes errorId: Int?, errorMsg: String?)
        fun onGetLoginTypesSuccess(loginTypes: List<LoginTypeModel>)
        fun onGetLoginTypesError(@StringRes errorId: Int?, errorMsg: String?)
    }
    
    abstract class Presenter : BasePresenter() {
        abstract fun requestLogin(email: String, password: String)
        abstract fun requestLoginTypes()
    }
}
