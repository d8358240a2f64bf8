/*
 * Fills a chat row for an audio message sent by another member: it tints the bubble, loads the
 * sender's avatar, points the AudioView at the first attachment's audio URL and shows the send
 * time. Subclasses override bind, must call super because of @CallSuper, and then add their own
 * styling.
 */
package com.ralvevex.app3682.recycler.holder.chat.message.somebodysingleaudio

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.fragment.chat.room.BackgroundType
import com.ralvevex.app3682.model.chat.MemberType
import com.ralvevex.app3682.model.chat.chatmessage.ChatMessage
import com.ralvevex.app3682.model.chat.chatmessage.getFirstAttachment
import com.ralvevex.app3682.util.audioUrl
import com.ralvevex.app3682.util.getDefaultTime
import com.ralvevex.app3682.util.setupMessageBackground
import com.ralvevex.app3682.util.extension.android.colorizeDrawable
import com.ralvevex.app3682.view.audioplayer.AudioView
import com.geekapps.geekmedia.audio.ExoAudioPlayer

abstract class BaseSomebodySingleAudioMessageViewHolder
constructor(root: View, protected val menuController: MenuController) : RecyclerView.ViewHolder(root) {

    protected val userLogo: ImageView = root.findViewById(R.id.user_logo)
    protected val messageContainer: View = root.findViewById(R.id.message_container)
    protected val audioView: AudioView = root.findViewById(R.id.audio_view)
    protected val messageDate: TextView = root.findViewById(R.id.message_date)

    init {
        // The player is attached once, at construction, so a recycled holder keeps the same player
        // and bind only swaps the file source.
        audioView.setPlayer(ExoAudioPlayer.from(menuController.activity))
    }

    @CallSuper
    open fun bind(model: ChatMessage,
                  messageBackgroundType: BackgroundType,
                  onPlayPauseClickListener: AudioView.OnPlayPauseClickListener) {
        // Playback is stopped before the row is rebound for another message.
        audioView.stop()
        setupMessageBackground(menuController, messageBackgroundType, messageContainer, false)
        // Tinting must come after setupMessageBackground, because it colors whatever drawable the
        // container holds at that moment.
        messageContainer.background.colorizeDrawable(
                menuController.mainTemplate.getChatRoomSomebodyMessageBackgroundColor(menuController))

        menuController.imageDownloader.downloadArtyGeekImage(
                userLogo, model.owner.imageName, R.drawable.placeholder_user_image)

        model.attachmentModel ?: this // TODO hide view?

        val audioAttachment = model.getFirstAttachment()
        audioView.setOnPlayPauseClickListener(onPlayPauseClickListener)
        // Because of the !!, a message with no first attachment or no file name throws here.
        audioView.setPlayingFileSource(audioUrl(audioAttachment?.fileName!!))
        messageDate.text = getDefaultTime(model.createdOn)
        // Listeners are set again on every bind so each closure captures the current model, not a
        // message this holder showed before.
        setListeners(model)
    }

    private fun setListeners(model: ChatMessage) {
        userLogo.setOnClickListener {
            val chatMember = model.owner
            // Only CLIENT members open a profile; a tap on any other member's avatar does nothing.
            if (chatMember.memberType == MemberType.CLIENT) {
                menuController.navigationController.goProfile(chatMember.id)
            }
        }
    }
}
