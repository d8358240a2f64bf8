/*
 * Declares the contract for the menu screen. The view is simply a MenuController. The presenter is
 * an abstract BasePresenter that covers app locale, unregistering the device token, and saving and
 * restoring the cart.
 */
package com.ralvevex.app3682.activity.menu

import android.content.Context
import com.ralvevex.app3682.base.fragment.BasePresenter

interface MenuContract {

    interface View : MenuController

    abstract class Presenter : BasePresenter() {

        abstract val canChangeAppLocale: Boolean

        abstract fun setAppLocale(baseContext: Context)

        abstract fun requestUnregisterDeviceToken(context: Context)

        abstract fun restoreCart()

        abstract fun storeCart()

    }

}
