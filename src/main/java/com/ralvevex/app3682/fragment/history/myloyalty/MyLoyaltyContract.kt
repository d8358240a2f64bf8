/*
 * Links the loyalty list view, which receives loyalty entries, to a BasePresenter subclass that
 * offers a request for them.
 */
package com.ralvevex.app3682.fragment.history.myloyalty

import com.ralvevex.app3682.base.fragment.BasePresenter
import com.ralvevex.app3682.model.account.MyLoyaltyModel

interface MyLoyaltyContract {

    interface View {
        fun onLoyaltyReceived(loyalties: List<MyLoyaltyModel>)
    }

    abstract class Presenter : BasePresenter() {
        abstract fun requestMyLoyaltyList()
    }

}
