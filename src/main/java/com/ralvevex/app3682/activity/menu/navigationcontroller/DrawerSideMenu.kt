/*
 * Adapts a drawer layout to SideMenu, so callers query, open or close its start-edge drawer
 * through one isMenuOpen property.
 */
package com.ralvevex.app3682.activity.menu.navigationcontroller

import android.view.Gravity
import com.ralvevex.app3682.view.navigationdrawer.AnimationSpeedDrawerLayout

class DrawerSideMenu(private val drawerLayout: AnimationSpeedDrawerLayout) : SideMenu {
    /**
     * Gravity.START follows layout direction, so in right-to-left layouts the drawer is on the
     * right.
     */
    override var isMenuOpen: Boolean
        get() = drawerLayout.isDrawerOpen(Gravity.START)
        set(value) {
            if (value) {
                drawerLayout.openDrawer(Gravity.START)
            } else {
                drawerLayout.closeDrawer(Gravity.START)
            }
        }
}
