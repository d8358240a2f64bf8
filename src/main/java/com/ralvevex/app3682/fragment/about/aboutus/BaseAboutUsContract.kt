/*
 * Declares the about-us contract. The view receives app-details success or error callbacks, and it
 * also handles map readiness, app bar offsets and drawer options. The presenter requests details
 * and records sharing.
 */
package com.ralvevex.app3682.fragment.about.aboutus

import com.ralvevex.app3682.base.fragment.BasePresenter
import com.ralvevex.app3682.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app3682.model.about.appdetailsmodel.AppDetailsModel
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.material.appbar.AppBarLayout

interface BaseAboutUsContract {
    interface View : OnMapReadyCallback, AppBarLayout.OnOffsetChangedListener, OnDrawerOptionEnabled {
        fun onRequestAppDetailsSuccess(appDetails: AppDetailsModel?)
        /**
         * Both arguments are nullable, so implementations must cope with a missing id or message.
         */
        fun onRequestAppDetailsError(errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {
        abstract fun requestAppDetails(appId: Int)
        abstract fun setAppSharedTrue()
    }
}
