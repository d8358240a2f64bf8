/*
 * Adds Blueberry styling to an incoming audio row. After the base bind has set the source,
 * background and date, it colors the duration text and play button with the brand color and picks
 * a grey animation.
 */
package com.ralvevex.app3682.recycler.holder.chat.message.somebodysingleaudio

import android.view.View
import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.fragment.chat.room.BackgroundType
import com.ralvevex.app3682.model.chat.chatmessage.ChatMessage
import com.ralvevex.app3682.view.audioplayer.AudioView

class BlueberrySomebodySingleAudioMessageViewHolder
constructor(root: View, menuController: MenuController) :
        BaseSomebodySingleAudioMessageViewHolder(root, menuController) {

    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType,
                      onPlayPauseClickListener: AudioView.OnPlayPauseClickListener) {
        super.bind(model, messageBackgroundType, onPlayPauseClickListener)
        // These are set on every bind because a recycled holder may carry any state.
        audioView.apply {
            setDurationViewTextColor(menuController.brandColor)
            setPlayButtonColor(menuController.brandColor)
            setLottieAnimation(R.raw.chat_voice_grey_blueberry)
        }
    }
}
