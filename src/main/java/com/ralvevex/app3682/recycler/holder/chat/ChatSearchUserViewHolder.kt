/*
 * Draws a user from the chat search results, showing the name and the avatar with the user
 * placeholder. A click on the row goes to the search adapter's listener through
 * onCreateConversationClicked.
 */
package com.ralvevex.app3682.recycler.holder.chat

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.chat.search.newuserconversation.NewUserConversationModel
import com.ralvevex.app3682.model.chat.search.newuserconversation.fullName
import com.ralvevex.app3682.recycler.adapter.chat.ChatSearchAdapter

/**
 * A found user without a conversation yet; a click starts one.
 */
class ChatSearchUserViewHolder(
        root: View,
        private val menuController: MenuController,
        private val onSendMessageClickListener: ChatSearchAdapter.OnSendMessageClickListener
) : RecyclerView.ViewHolder(root) {

    private val userLogo: ImageView = root.findViewById(R.id.user_logo)
    private val userNameTv: TextView = root.findViewById(R.id.user_name)

    fun bind(user: NewUserConversationModel) {
        userNameTv.text = user.fullName
        menuController.imageDownloader.downloadArtyGeekImage(userLogo, user.imageName, R.drawable.placeholder_user_image)
        // Set on every bind so that a recycled row reports the user it now shows, not an earlier
        // one.
        itemView.setOnClickListener { onSendMessageClickListener.onCreateConversationClicked(user) }
    }
}
