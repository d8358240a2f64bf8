/*
 * Base for drawer menu rows: bind fills the title, runs the item's listener on row click and
 * updates the unread badge, while subclasses only choose two colours. Both colours are read before
 * the badge is styled, so the badge takes the row's own palette.
 */
package com.ralvevex.app3682.recycler.holder.drawer

import android.view.View
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3682.R
import com.ralvevex.app3682.model.DrawerItem
import com.ralvevex.app3682.view.NotificationBadgeView

abstract class BaseDrawerViewHolder(itemView: View,
                                    protected val brandColor: Int) : RecyclerView.ViewHolder(itemView) {

    private val drawerItemView = itemView.findViewById<TextView>(R.id.item_text)
    private val notificationBadgeView = itemView.findViewById<NotificationBadgeView>(R.id.notification_badge_view)

    @CallSuper
    open fun bind(drawerItem: DrawerItem) {
        val backgroundColor = getBackgroundColor()
        val textColor = getTextColor()
        // The background colour goes into the helper's brandColor slot, so the badge fill matches
        // the row background and its digits use the row text colour.
        showNotificationBadgeIfNeed(drawerItem, backgroundColor, textColor, notificationBadgeView)
        drawerItemView.text = drawerItem.title
        itemView.setOnClickListener { drawerItem.onClickedListener.run() }
    }

    abstract fun getBackgroundColor(): Int

    abstract fun getTextColor(): Int
}
