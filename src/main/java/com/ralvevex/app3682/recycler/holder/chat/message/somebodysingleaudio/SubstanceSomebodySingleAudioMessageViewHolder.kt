/*
 * Adds Substance styling to an incoming audio row by running the base bind and then choosing a
 * white animation.
 */
package com.ralvevex.app3682.recycler.holder.chat.message.somebodysingleaudio

import android.view.View
import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.fragment.chat.room.BackgroundType
import com.ralvevex.app3682.model.chat.chatmessage.ChatMessage
import com.ralvevex.app3682.view.audioplayer.AudioView

class SubstanceSomebodySingleAudioMessageViewHolder
constructor(root: View, menuController: MenuController) :
        BaseSomebodySingleAudioMessageViewHolder(root, menuController) {

    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType,
                      onPlayPauseClickListener: AudioView.OnPlayPauseClickListener) {
        super.bind(model, messageBackgroundType, onPlayPauseClickListener)
        // This is the only difference from the base bind, and it runs after the base bind has
        // finished.
        audioView.setLottieAnimation(R.raw.chat_voice_white_substance)
    }
}
