/*
 * Base for drawer states that share a drawer adapter and a log-out view. Subclasses define how the
 * user profile is refreshed and may show or hide the log-out view. Counter updates go to the
 * adapter and are dropped when it is null.
 */
package com.ralvevex.app3682.activity.menu.drawerinitializer

import android.view.View
import com.ralvevex.app3682.model.settings.NavigationItem
import com.ralvevex.app3682.recycler.adapter.drawer.DrawerAdapter
import com.ralvevex.app3682.util.extension.android.setVisible

abstract class BaseNavigationDrawerState(private val adapter: DrawerAdapter?, private val logOutView: View) {

    abstract fun refreshUserProfile()

    protected fun setLogOutVisibility(isVisible: Boolean) {
        logOutView.setVisible(isVisible)
    }

    fun updateItemCounter(itemType: NavigationItem.MenuType, counter: Int) {
        adapter?.updateItemCounter(itemType, counter)
    }
}
