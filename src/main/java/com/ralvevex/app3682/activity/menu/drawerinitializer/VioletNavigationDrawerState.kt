/*
 * Violet drawer state: refreshing shows the log-out view only when menuController.accountManager
 * restores a non-null account, and hides it otherwise.
 */
package com.ralvevex.app3682.activity.menu.drawerinitializer

import android.view.View

import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.recycler.adapter.drawer.DrawerAdapter

class VioletNavigationDrawerState(adapter: DrawerAdapter?,
                                  logOutView: View,
                                  val menuController: MenuController
) : BaseNavigationDrawerState(adapter, logOutView) {

    override fun refreshUserProfile() = setLogOutVisibility(menuController.accountManager.restoreAccount() != null)

}
