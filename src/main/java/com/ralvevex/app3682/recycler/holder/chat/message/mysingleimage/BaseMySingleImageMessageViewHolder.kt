/*
 * Binds one outgoing image message row. bind shows the upload placeholder and fills the image from
 * either the local file or the server copy. It then draws delivery status and wires listeners
 * through setListeners. Subclasses add theme details by overriding bind and setListeners with a
 * super call first. Every view lookup is forced non-null, so building a holder on a layout missing
 * any of these ids throws at construction.
 */
package com.ralvevex.app3682.recycler.holder.chat.message.mysingleimage

import android.os.Parcelable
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
import com.ralvevex.app3682.util.extension.android.setVisible
import com.joooonho.SelectableRoundedImageView

abstract class BaseMySingleImageMessageViewHolder(
    root: View,
    protected val menuController: MenuController,
    protected val onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback
) : RecyclerView.ViewHolder(root) {

    protected val messageIv: SelectableRoundedImageView = root.findViewById<SelectableRoundedImageView>(R.id.image_message)!!
    protected val messageDateTv: TextView = root.findViewById<TextView>(R.id.message_date)!!
    protected val retryBtn: ImageView = root.findViewById<ImageView>(R.id.retry_button)!!
    protected val loadingView: View = root.findViewById<View>(R.id.image_loader_placeholder)!!

    @CallSuper
    open fun bind(model: ChatMessage, messageBackgroundType: BackgroundType, isUploading: Boolean) {
        // Placeholder visibility follows isUploading on every bind, so a reused row takes the
        // current upload state.
        loadingView.setVisible(isUploading)

        // A local attachment is shown directly, otherwise the server copy is downloaded
        val attachment: Parcelable? = model.attachmentModel?.let {
            messageIv.setImageURI(it.fileUri)
            // Returning the attachment model keeps the result non-null, so the elvis branch and
            // its download run only when there is no local attachment model.
            it
        } ?: model.getFirstAttachment()?.also {
            // When there is neither a local model nor a first attachment, the image view is left
            // as it was.
            menuController.imageDownloader.downloadArtyGeekImage(messageIv, it.fileName, R.drawable.image_placeholder)
        }
        ChatMessageStatusHelper.initStatus(model, messageDateTv, retryBtn, menuController.brandColor)
        setListeners(model)
    }

    @CallSuper
    protected open fun setListeners(model: ChatMessage) {
        messageIv.setOnClickListener {
            // Full screen opens only for a first attachment with a file name. An image known only
            // through its local model does nothing on tap.
            model.getFirstAttachment()?.fileName?.let {
                menuController.navigationController.goImageFullScreen(messageIv, it)
            }
        }

        retryBtn.setOnClickListener { onMessageItemClicked.onRetryClicked(model) }
    }
}
