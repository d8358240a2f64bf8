/*
 * Drawer state that shows the logout view only while the account manager reports that an account
 * exists.
 */
package com.ralvevex.app3682.activity.menu.drawerinitializer

import android.view.View
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.recycler.adapter.drawer.DrawerAdapter

class BlueberryNavigationDrawerState(
        adapter: DrawerAdapter,
        logOutView: View,
        val menuController: MenuController
) : BaseNavigationDrawerState(adapter, logOutView) {

    /**
     * The initializer invokes this right after construction.
     */
    override fun refreshUserProfile() {
        setLogOutVisibility(menuController.accountManager.isAccountExist)
    }

}
