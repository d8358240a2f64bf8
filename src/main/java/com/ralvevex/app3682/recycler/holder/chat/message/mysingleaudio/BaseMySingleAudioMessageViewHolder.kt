/*
 * Binds one outgoing voice message row. bind attaches a player taken from the activity and resets
 * the audio view. It then styles the bubble, points the view at the attachment's audio URL, shows
 * delivery status and wires listeners last. Subclasses extend bind and initListeners for their
 * theme and must call super first, because the base sets up the player and source that their
 * styling builds on.
 */
package com.ralvevex.app3682.recycler.holder.chat.message.mysingleaudio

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
import com.ralvevex.app3682.util.audioUrl
import com.ralvevex.app3682.util.setupMessageBackground
import com.ralvevex.app3682.view.audioplayer.AudioView
import com.geekapps.geekmedia.audio.ExoAudioPlayer

abstract class BaseMySingleAudioMessageViewHolder(
    root: View,
    protected val menuController: MenuController,
    protected val onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback
) : RecyclerView.ViewHolder(root) {

    protected val messageView = root.findViewById<View>(R.id.message_container)
    protected val audioView = root.findViewById<AudioView>(R.id.audio_view)
    protected val messageDateTv = root.findViewById<TextView>(R.id.message_date)

    private val retryBtn = root.findViewById<ImageView>(R.id.retry_button)

    @CallSuper
    open fun bind(model: ChatMessage, messageBackgroundType: BackgroundType, isUploading: Boolean, onPlayPauseClickListener: AudioView.OnPlayPauseClickListener) {
        // The player is fetched from the hosting activity on every bind; the holder does not keep
        // one.
        val audioPlayer = ExoAudioPlayer.from(menuController.activity)
        audioView.apply {
            setPlayer(audioPlayer)
            // Stopping right after attaching the player makes a reused holder start this message
            // in a stopped state.
            stop()
        }

        setupMessageBackground(menuController, messageBackgroundType, messageView, true)

        val attachmentModel = model.attachmentModel
        val attachment = if (attachmentModel == null) this else null
        val attachmentFileName = model.getFirstAttachment()?.fileName
        audioView.apply {
            setOnPlayPauseClickListener(onPlayPauseClickListener)
            // Only the first attachment's file name is used. When the message has no attachment,
            // no source is set on this pass.
            attachmentFileName?.let { setPlayingFileSource(it.audioUrl()) }
        }

        // Delivery status is drawn into the date text and the retry button, tinted with the brand
        // color.
        ChatMessageStatusHelper.initStatus(model, messageDateTv, retryBtn, menuController.brandColor)

        // Listeners are wired after every view is filled, so overrides of initListeners see the
        // fully bound row.
        initListeners(model)
    }

    @CallSuper
    protected open fun initListeners(chatMessage: ChatMessage) {
        retryBtn.setOnClickListener { onMessageItemClicked.onRetryClicked(chatMessage) }
    }
}
