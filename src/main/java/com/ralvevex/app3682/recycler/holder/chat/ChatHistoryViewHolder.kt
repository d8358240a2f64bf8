/*
 * Shows one conversation row and keeps it current as messages arrive. bind stores the conversation
 * and draws it. receiveNewMessage updates that same stored conversation and redraws the last
 * message and unread count through the shared show helpers. The click listener is set once but
 * reads the stored conversation, so each click opens whatever was bound last. bind must run before
 * any click or receiveNewMessage call.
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
import com.ralvevex.app3682.model.chat.chatmessage.ChatMessage
import com.ralvevex.app3682.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app3682.util.getDefaultTime
import com.ralvevex.app3682.util.getLastMessageChatHistory
import com.ralvevex.app3682.util.extension.android.setVisible

/**
 * A conversation of the chat history: the other member, the last message, its time and the
 * count of unread messages. A click opens the conversation.
 */
class ChatHistoryViewHolder(root: View, private val menuController: MenuController) : RecyclerView.ViewHolder(root) {

    private val userLogo: ImageView = root.findViewById(R.id.user_logo)
    private val userNameTv: TextView = root.findViewById(R.id.user_name)
    private val lastMessageTv: TextView = root.findViewById(R.id.last_message)
    private val messageDateTv: TextView = root.findViewById(R.id.message_date)
    private val newMessagesCountTv: TextView = root.findViewById(R.id.new_messages_count)

    /**
     * Set by bind, then read by receiveNewMessage and by the click listener.
     */
    private lateinit var conversation: ChatConversationModel

    init {
        root.setOnClickListener { menuController.navigationController.goExistedChatRoom(conversation) }
    }

    fun bind(conversation: ChatConversationModel) {
        this.conversation = conversation
        // Only the first member is shown. An empty member list, or an admin member, is labelled
        // with the support string.
        val member = conversation.members.firstOrNull()
        if (member == null || member.memberType == MemberType.ADMIN) {
            userNameTv.setText(R.string.SUPPORT)
        } else {
            userNameTv.text = member.fullName
        }
        // When there is no member, a null image name is passed along with the placeholder
        // resource.
        menuController.imageDownloader.downloadArtyGeekImage(userLogo, member?.imageName, R.drawable.placeholder_user_image)
        showLastMessage()
        showNewMessagesCount()
    }

    /**
     * The conversation already holds the new message as its last one; this counts it as unread.
     */
    fun receiveNewMessage(message: ChatMessage) {
        conversation.lastMessage = message
        // The changes are made on the conversation object itself, so any holder of the same
        // instance sees the new last message and count.
        conversation.amountOfNewMessages++
        showLastMessage()
        showNewMessagesCount()
    }

    private fun showLastMessage() {
        val lastMessage = conversation.lastMessage
        // Without a last message both text views are cleared, so a recycled row shows no text from
        // an earlier conversation.
        lastMessageTv.text = if (lastMessage != null) getLastMessageChatHistory(conversation, itemView.context) else ""
        messageDateTv.text = if (lastMessage != null) getDefaultTime(lastMessage.createdOn) else ""
    }

    private fun showNewMessagesCount() {
        val count = conversation.amountOfNewMessages
        // The text is set even when the badge is hidden. At count 0 the badge is gone, and after
        // one received message it shows 1.
        newMessagesCountTv.setVisible(count > 0)
        newMessagesCountTv.text = count.toString()
    }
}
