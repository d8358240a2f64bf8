/*
 * Binds one of the user's own single-video chat messages into a recycler row. bind first sets the
 * ViewFlipper to show either the upload indicator or the play icon. It then fills or clears the
 * thumbnail, applies the send status through ChatMessageStatusHelper, and attaches listeners last.
 * Subclasses override bind and setListeners and call super. Because bind calls setListeners
 * itself, a subclass's listener override runs inside super.bind.
 */
package com.ralvevex.app3682.recycler.holder.chat.message.mysinglevideo

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewFlipper

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.fragment.chat.room.BackgroundType
import com.ralvevex.app3682.model.chat.chatmessage.ChatMessage
import com.ralvevex.app3682.model.chat.chatmessage.getFirstAttachment
import com.ralvevex.app3682.model.file.ServerAttachmentType
import com.ralvevex.app3682.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app3682.recycler.util.ChatMessageStatusHelper
import com.joooonho.SelectableRoundedImageView

abstract class BaseMySingleVideoMessageViewHolder(
    root: View,
    protected val menuController: MenuController,
    protected val onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback
) : RecyclerView.ViewHolder(root) {

    protected val messageIv: SelectableRoundedImageView = root.findViewById(R.id.image_message)
    protected val messageDateTv: TextView = root.findViewById(R.id.message_date)
    private val retryBtn: ImageView = root.findViewById(R.id.retry_button)
    private val loadingVf: ViewFlipper = root.findViewById(R.id.loading_view_flipper)

    @CallSuper open fun bind(model: ChatMessage, messageBackgroundType: BackgroundType, isUploading: Boolean) {
        // The index picks a ViewFlipper child: 1 while uploading, 0 for play. The layout's
        // children must stay in that order.
        loadingVf.displayedChild = if (isUploading) LOADING_CHILD else PLAY_CHILD

        // A server thumbnail is loaded only when there is no local attachmentModel and the server
        // attachments list is non-null. In every other case the image is set to null, so a
        // recycled row does not keep the previous message's picture.
        if (model.attachmentModel == null && model.attachments != null) {
            menuController.imageDownloader.downloadArtyGeekImage(messageIv, model.getFirstAttachment()?.thumbnail, R.drawable.image_placeholder)
        } else {
            messageIv.setImageDrawable(null)
        }

        ChatMessageStatusHelper.initStatus(model, messageDateTv, retryBtn, menuController.brandColor)
        // Listeners are rebound on every bind so each lambda captures the model currently shown,
        // not one from an earlier use of this holder.
        setListeners(model)
    }

    @CallSuper protected open fun setListeners(model: ChatMessage) {
        messageIv.setOnClickListener {
            // A YouTube-type first attachment opens its fileName as a URI through ACTION_VIEW. Any
            // other type goes to the full-screen player with fileName, or url if fileName is null.
            // If both are null, the click throws NullPointerException.
            if (model.attachments?.firstOrNull()?.type == ServerAttachmentType.YOUTUBE) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(model.getFirstAttachment()?.fileName))
                messageDateTv.context.startActivity(intent)
            } else {
                menuController.navigationController.goVideoFullScreen(messageIv, model.getFirstAttachment()?.thumbnail,
                    model.getFirstAttachment()?.fileName ?: model.getFirstAttachment()?.url ?: throw NullPointerException())
            }
        }

        // Retry is only forwarded to the adapter callback with this row's model.
        retryBtn.setOnClickListener { onMessageItemClicked.onRetryClicked(model) }
    }

    companion object {
        private const val LOADING_CHILD = 1
        private const val PLAY_CHILD = 0
    }
}
