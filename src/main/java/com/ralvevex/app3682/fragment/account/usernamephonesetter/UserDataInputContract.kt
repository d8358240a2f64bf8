package com.ralvevex.app3682.fragment.account.usernamephonesetter

import androidx.annotation.StringRes

import com.ralvevex.app3682.base.fragment.BasePresenter

interface UserDataInputContract {

    interface View {
        fun onUserDataSaved()
        fun showErrorMessage(@StringRes errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {
        /**
         * A null value is a field the dialog did not ask for; it is left out of the request.
         */
        abstract fun requestSaveUserData(firstName: String?, lastName: String?, phoneNumber: String?)
    }
}
