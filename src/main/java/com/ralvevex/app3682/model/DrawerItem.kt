package com.ralvevex.app3682.model

import com.ralvevex.app3682.model.settings.NavigationItem

/**
 * One row of the navigation drawer. The "back to admin" row has no menu type and -1 ids.
 */
class DrawerItem(
        drawerItemIcon: Int?,
        drawerItemTitle: String,
        menuType: NavigationItem.MenuType?,
        itemId: Int,
        unreadCounter: Int,
        action: Runnable
) {
    val iconId: Int? = drawerItemIcon
    val title: String = drawerItemTitle
    val type: NavigationItem.MenuType? = menuType
    val id: Int = itemId
    var counter: Int = unreadCounter
    val onClickedListener: Runnable = action
}
