/*
 * Shared open-state contract that lets callers drive either menu implementation the same way.
 */
package com.ralvevex.app3682.activity.menu.navigationcontroller

interface SideMenu {
    var isMenuOpen: Boolean
}
