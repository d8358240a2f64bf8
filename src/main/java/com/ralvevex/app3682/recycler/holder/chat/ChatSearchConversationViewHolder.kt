/*
 * Draws a conversation found by the chat search. It uses the same name, avatar, last-message and
 * time rules as the history row, but shows no unread count. A click is handed to the search
 * adapter's listener through onOpenConversationClicked with the bound conversation, and that
 * listener decides where to go.
 */
package com.ralvevex.app3682.recycler.holder.chat

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.chat.MemberType
import com.ralvevex.app3682.model.chat.chatmember.fullName
import com.ralvevex.app3682.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app3682.recycler.adapter.chat.ChatSearchAdapter
import com.ralvevex.app3682.util.getDefaultTime
import com.ralvevex.app3682.util.getLastMessageChatHistory

/**
 * A found conversation; a click opens it.
 */
class ChatSearchConversationViewHolder(
        root: View,
        private val menuController: MenuController,
        private val onSendMessageClickListener: ChatSearchAdapter.OnSendMessageClickListener
) : RecyclerView.ViewHolder(root) {

    private val userLogo: ImageView = root.findViewById(R.id.user_logo)
    private val userNameTv: TextView = root.findViewById(R.id.user_name)
    private val lastMessageTv: TextView = root.findViewById(R.id.last_message)
    private val messageDateTv: TextView = root.findViewById(R.id.message_date)

    fun bind(conversation: ChatConversationModel) {
        val member = conversation.members.firstOrNull()
        // Only the first member is used. No member, or an admin member, shows the support label.
        if (member == null || member.memberType == MemberType.ADMIN) {
            userNameTv.setText(R.string.SUPPORT)
        } else {
            userNameTv.text = member.fullName
        }
        menuController.imageDownloader.downloadArtyGeekImage(userLogo, member?.imageName, R.drawable.placeholder_user_image)
        val lastMessage = conversation.lastMessage
        // Both texts are blanked when there is no last message, so a recycled row keeps nothing
        // from before.
        lastMessageTv.text = if (lastMessage != null) getLastMessageChatHistory(conversation, itemView.context) else ""
        messageDateTv.text = if (lastMessage != null) getDefaultTime(lastMessage.createdOn) else ""
        // Reset on each bind so that the captured conversation matches the row being shown.
        itemView.setOnClickListener { onSendMessageClickListener.onOpenConversationClicked(conversation) }
    }
}
