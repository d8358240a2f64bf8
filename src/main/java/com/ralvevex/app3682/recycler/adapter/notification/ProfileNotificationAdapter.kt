/*
 * Shows the user's notifications in a list. setNotification swaps in a new set of
 * MyNotificationModel items and redraws the whole list. Each row inflates item_my_notification
 * into a ProfileNotificationViewHolder built with the shared MenuController, and binding passes
 * that row's model to it.
 */
package com.ralvevex.app3682.recycler.adapter.notification

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.account.mynotoficationmodel.MyNotificationModel
import com.ralvevex.app3682.recycler.holder.notification.ProfileNotificationViewHolder
import com.ralvevex.app3682.util.extension.android.inflate

class ProfileNotificationAdapter(private val menuController: MenuController) : RecyclerView.Adapter<ProfileNotificationViewHolder>() {

    private var notifications: MutableList<MyNotificationModel> = mutableListOf()

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ProfileNotificationViewHolder =
            ProfileNotificationViewHolder(viewGroup.inflate(R.layout.item_my_notification), menuController)

    override fun onBindViewHolder(viewHolder: ProfileNotificationViewHolder, position: Int) {
        viewHolder.bind(notifications[position])
    }

    override fun getItemCount(): Int {
        return notifications.size
    }

    /**
     * Replaces rather than appends, so calling it again with fewer items drops the old rows, and
     * an empty list shows nothing.
     */
    fun setNotification(modelList: List<MyNotificationModel>) {
        notifications.clear()
        notifications.addAll(modelList)
        notifyDataSetChanged()
    }
}
