/*
 * Contract for holding a MenuConfig and answering navigation lookups by menu type or id, with
 * store and disposeCache to hand it in or drop it.
 */
package com.ralvevex.app3682.component

import com.ralvevex.app3682.model.settings.NavigationItem
import com.ralvevex.app3682.model.settings.NavigationItem.MenuType
import com.ralvevex.app3682.model.settings.menu.MenuConfig

interface MenuConfigStorage {

    fun isValid(): Boolean

    val menuConfig: MenuConfig

    val navigationItems: List<NavigationItem>

    /**
     * The id may be null, unlike the title lookups, which return a non-null String.
     */
    fun findNavigationItemId(type: MenuType): Int?

    fun findNavigationItemTitleByType(type: MenuType): String

    fun findNavigationItemTitleById(id: Int): String

    fun store(menuConfig: MenuConfig)

    fun disposeCache()
}
