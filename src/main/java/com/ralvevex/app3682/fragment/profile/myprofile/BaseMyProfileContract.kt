/*
 * Contract for the user's own profile screen. The View adds a drawer-enabled check, the error
 * callback and receipt of an AppProfile. The Presenter requests that profile and supplies the
 * title.
 */
package com.ralvevex.app3682.fragment.profile.myprofile

import com.ralvevex.app3682.base.fragment.BasePresenter
import com.ralvevex.app3682.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app3682.fragment.profile.BaseProfileView
import com.ralvevex.app3682.model.account.AppProfile

interface BaseMyProfileContract {

    interface View: OnDrawerOptionEnabled, BaseProfileView {

        fun onMyProfileReceived(appProfile: AppProfile)
    }

    abstract class Presenter : BasePresenter() {

        abstract fun requestMyProfile()

        abstract fun getTitle(): String
    }
}
