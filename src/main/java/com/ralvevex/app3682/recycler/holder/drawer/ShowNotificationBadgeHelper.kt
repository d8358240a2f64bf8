/*
 * Decides on each bind whether a drawer row shows its unread badge, and styles it when it does.
 */
package com.ralvevex.app3682.recycler.holder.drawer

import com.ralvevex.app3682.model.DrawerItem
import com.ralvevex.app3682.model.settings.NavigationItem
import com.ralvevex.app3682.util.extension.android.isVisible
import com.ralvevex.app3682.util.extension.android.setVisible
import com.ralvevex.app3682.view.NotificationBadgeView

/**
 * Shows the unread counter badge only for the chat item when it has unread messages.
 */
fun showNotificationBadgeIfNeed(item: DrawerItem, brandColor: Int, textColor: Int,
                                notificationBadgeView: NotificationBadgeView) {
    val counter = item.counter
    notificationBadgeView.setVisible(item.type == NavigationItem.MenuType.CHAT && counter > 0)
    // Reading the visibility back means the count and colours are set only when the badge is
    // shown, so a chat item with counter 0 is hidden and keeps whatever values it had before.
    if (notificationBadgeView.isVisible) {
        notificationBadgeView.setNotificationCount(counter)
        notificationBadgeView.setBadgeColor(brandColor)
        notificationBadgeView.setTextColor(textColor)
    }
}
