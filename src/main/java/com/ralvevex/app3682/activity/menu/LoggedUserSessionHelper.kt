/*
 * Keeps the stored account and EventBus subscribers in step. Logging in stores the account, then
 * posts UserLoggedInEvent; logging out removes it, then posts UserLoggedOutEvent.
 */
package com.ralvevex.app3682.activity.menu

import com.ralvevex.app3682.component.AccountManager
import com.ralvevex.app3682.model.account.acountmodel.Account
import com.ralvevex.app3682.model.eventbus.profile.UserLoggedInEvent
import com.ralvevex.app3682.model.eventbus.profile.UserLoggedOutEvent
import org.greenrobot.eventbus.EventBus

object LoggedUserSessionHelper {

    fun logInUser(accountManager: AccountManager, account: Account) {
        // The store runs before the post, so a subscriber that reads the AccountManager while
        // handling the event already sees the new account.
        accountManager.storeAccount(account)
        EventBus.getDefault().post(UserLoggedInEvent())
    }

    fun logOutUser(accountManager: AccountManager) {
        accountManager.removeAccount()
        EventBus.getDefault().post(UserLoggedOutEvent())
    }

}
