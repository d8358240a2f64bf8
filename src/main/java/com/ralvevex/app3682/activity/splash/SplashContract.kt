/*
 * Splits the splash screen from its presenter. View lists the callbacks the presenter uses to
 * update the UI and to move to the next screen, and it is also a SwipeRefreshLayout refresh
 * listener, so pulls reach it. Presenter is an abstract BasePresenter with entry points for the
 * config request, storing the app id and permission results.
 */
package com.ralvevex.app3682.activity.splash

import android.app.Activity
import androidx.annotation.StringRes
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app3682.activity.base.BaseContract
import com.ralvevex.app3682.base.fragment.BasePresenter
import com.ralvevex.app3682.model.settings.menu.MenuConfig

interface SplashContract {
    interface View : BaseContract, SwipeRefreshLayout.OnRefreshListener {
        fun showProgress(progressColor: Int)

        fun showToastMessage(message: String)

        fun showErrorMessage(@StringRes serverErrorId: Int?, serverErrorMsg: String?)

        fun cancelRefreshing()

        /**
         * Close view
         */
        fun closeView()

        fun updateColors(menuConfig: MenuConfig)

        /**
         * Start user location service
         */
        fun startUserLocationService()

        /**
         * Start menu activity
         */
        fun startMenuActivity()

        /**
         * Start private login activity
         */
        fun startPrivateLoginActivity()
    }

    abstract class Presenter : BasePresenter() {
        /**
         * SplashActivity calls this from onCreate and from every refresh, with the same app id.
         */
        abstract fun attemptRequestAppConfig(activity: Activity, appId: Int)

        abstract fun storeAppId(appId: Int)

        abstract fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray)
    }
}
