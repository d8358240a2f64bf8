/*
 * Loyalty presenter holding the view and menu controller. Its request only logs and never calls
 * the view back.
 */
package com.ralvevex.app3682.fragment.history.myloyalty

import com.ralvevex.app3682.activity.menu.MenuController

import timber.log.Timber

class MyLoyaltyPresenter(private val mView: MyLoyaltyContract.View,
                         private val menuController: MenuController) : MyLoyaltyContract.Presenter() {

    override fun requestMyLoyaltyList() {
        Timber.d("requestMyNotificationList")
    }
}
