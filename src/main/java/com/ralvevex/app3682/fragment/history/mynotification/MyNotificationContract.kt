/*
 * Declares the callback the notification list screen receives and the request its presenter must
 * offer to fill that list.
 */
package com.ralvevex.app3682.fragment.history.mynotification

import com.ralvevex.app3682.base.fragment.BasePresenter
import com.ralvevex.app3682.model.account.mynotoficationmodel.MyNotificationModel

interface MyNotificationContract {
    interface View {
        fun onNotificationReceived(notifications: List<MyNotificationModel>)

    }

    abstract class Presenter : BasePresenter() {
        abstract fun requestMyNotificationList()
    }
}
