/*
 * Adapts SlidingRootNav to SideMenu: reading isMenuOpen reports its opened state, and assigning
 * true or false opens or closes the menu.
 */
package com.ralvevex.app3682.activity.menu.navigationcontroller

import com.yarolegovich.slidingrootnav.SlidingRootNav

class SlidingSideMenu(private val slidingRootNav: SlidingRootNav) : SideMenu {
    override var isMenuOpen: Boolean
        get() = slidingRootNav.isMenuOpened
        set(value) {
            if (value) {
                slidingRootNav.openMenu()
            } else {
                slidingRootNav.closeMenu()
            }
        }
}
