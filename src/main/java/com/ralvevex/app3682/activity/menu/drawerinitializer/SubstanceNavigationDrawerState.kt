/*
 * Holds the drawer state for this layout. refreshUserProfile restores the account from the account
 * manager, shows log-out only when an account exists, and fills the optional profile view with
 * either that account or its no-account display.
 */
package com.ralvevex.app3682.activity.menu.drawerinitializer

import android.view.View

import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.account.acountmodel.Account
import com.ralvevex.app3682.recycler.adapter.drawer.DrawerAdapter
import com.ralvevex.app3682.view.substance.SubstanceDrawerUserProfileView

class SubstanceNavigationDrawerState(adapter: DrawerAdapter,
                                     private val userProfileView: SubstanceDrawerUserProfileView?,
                                     logOutView: View,
                                     val menuController: MenuController):
        BaseNavigationDrawerState(adapter, logOutView) {

    override fun refreshUserProfile() {
        val account = menuController.accountManager.restoreAccount()
        setLogOutVisibility(account != null)
        setUserProfile(account)
    }

    /**
     * This does nothing when no profile view was supplied. A null account falls through to
     * setNoUserAccount.
     */
    private fun setUserProfile(account: Account?) {
        userProfileView?.let { profileView ->
            var loggedIn = false
            account?.let {
                profileView.setUserAccount(it)
                loggedIn = true;
            }
            if (!loggedIn) profileView.setNoUserAccount()
        }
    }
}
