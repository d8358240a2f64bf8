/*
 * Base class for holders that show a single-file message sent by the current user. bind styles the
 * bubble as the user's own message and shows the first attachment's display name. It then has
 * ChatMessageStatusHelper set up the date and retry views with the brand color, and finally calls
 * setListeners. Subclasses override bind and setListeners, and @CallSuper requires them to call
 * super, so their extra styling runs after the base work. Tapping the bubble downloads the first
 * attachment, and the retry button hands the message back through the adapter callback.
 */
package com.ralvevex.app3682.recycler.holder.chat.message.myfile

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.fragment.chat.room.BackgroundType
import com.ralvevex.app3682.model.chat.chatmessage.ChatMessage
import com.ralvevex.app3682.model.chat.chatmessage.getFirstAttachment
import com.ralvevex.app3682.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app3682.recycler.util.ChatMessageStatusHelper
import com.ralvevex.app3682.util.downloadUrl
import com.ralvevex.app3682.util.fileUrl
import com.ralvevex.app3682.util.setupMessageBackground

abstract class BaseMySingleFileMessageViewHolder(root: View,
                                                 protected val menuController: MenuController,
                                                 protected val onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback)
    : RecyclerView.ViewHolder(root) {

    protected val messageView = root.findViewById<View>(R.id.message_container)
    protected val fileNameTv = root.findViewById<TextView>(R.id.file_name)
    protected val messageDateTv = root.findViewById<TextView>(R.id.message_date)
    protected val retryBtn: ImageView = root.findViewById(R.id.retry_button)

    @CallSuper
    open fun bind(model: ChatMessage, messageBackgroundType: BackgroundType, uploading: Boolean) {
        setupMessageBackground(
            menuController = menuController,
            backgroundType = messageBackgroundType,
            messageView = messageView,
            isMineMsg = true)
        // If the message has no attachment, the name is null and the view shows no text.
        fileNameTv.text = model.getFirstAttachment()?.displayName
        ChatMessageStatusHelper.initStatus(model, messageDateTv, retryBtn, menuController.brandColor)
        setListeners(model)
    }

    @CallSuper
    protected open fun setListeners(model: ChatMessage) {
        messageView.setOnClickListener {
            val firstAttachment = model.getFirstAttachment()
            // A tap does nothing when there is no attachment or the attachment has no file name.
            val fileName = firstAttachment?.fileName ?: return@setOnClickListener
            menuController.downloadUrl(firstAttachment.displayName, fileName.fileUrl())
        }
        retryBtn.setOnClickListener { onMessageItemClicked.onRetryClicked(model) }
    }
}
