/*
 * Base holder for text messages sent by the current user. bind styles the text view, shows the
 * body or hides it when there is none, fills the send status, then calls initListeners. The
 * isSelected flag is not used here; it is passed through for subclasses, which call super first
 * and then add their own views and listeners.
 */
package com.ralvevex.app3682.recycler.holder.chat.message.mymessage

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.fragment.chat.room.BackgroundType
import com.ralvevex.app3682.model.chat.chatmessage.ChatMessage
import com.ralvevex.app3682.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app3682.recycler.util.ChatMessageStatusHelper
import com.ralvevex.app3682.util.setupMessageBackground
import com.ralvevex.app3682.util.extension.android.isVisible
import com.ralvevex.app3682.util.extension.android.setVisible

abstract class BaseMyMessageViewHolder(
    val root: View, val menuController: MenuController,
    val onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback
)
    : RecyclerView.ViewHolder(root) {

    /**
     * The !! makes construction fail at once if the layout lacks these views, instead of failing
     * later during bind.
     */
    protected val messageTv: TextView = root.findViewById<TextView>(R.id.message_text)!!
    protected val messageDateTv: TextView = root.findViewById<TextView>(R.id.message_status)!!
    private val retryBtn = root.findViewById<ImageView>(R.id.retry_button)

    @CallSuper
    open fun bind(model: ChatMessage, backgroundType: BackgroundType, isSelected: Boolean) {
        // The background is set on the text view itself, so subclasses that tint
        // messageTv.background act on this result.
        setupMessageBackground(menuController, backgroundType, messageTv, true)

        val messageBody = model.body
        // A null or empty body hides the text. The text is assigned only when visible, so a hidden
        // view keeps its old text.
        messageTv.setVisible(!messageBody.isNullOrEmpty())
        if (messageTv.isVisible()) {
            messageTv.text = messageBody
        }

        ChatMessageStatusHelper.initStatus(model, messageDateTv, retryBtn, menuController.brandColor)
        initListeners(model)
    }

    @CallSuper
    protected open fun initListeners(chatMessage: ChatMessage) {
        retryBtn.setOnClickListener { onMessageItemClicked.onRetryClicked(chatMessage) }
    }
}
