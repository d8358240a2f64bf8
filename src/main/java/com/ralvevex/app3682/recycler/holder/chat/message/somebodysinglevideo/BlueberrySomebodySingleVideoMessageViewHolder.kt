/*
 * Blueberry theme variant of the incoming video row: it styles the image background for the
 * current background type, then lets the base class load content and wire taps.
 */
package com.ralvevex.app3682.recycler.holder.chat.message.somebodysinglevideo

import android.view.View

import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.fragment.chat.room.BackgroundType
import com.ralvevex.app3682.model.chat.chatmessage.ChatMessage
import com.ralvevex.app3682.util.setupImageMsgBackground

class BlueberrySomebodySingleVideoMessageViewHolder(root: View, menuController: MenuController)
    : BaseSomebodySingleVideoMessageViewHolder(root, menuController)  {

    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        // The styling runs before super.bind, so it is applied before the base loads images and
        // sets listeners.
        setupImageMsgBackground(menuController, imageMessage, messageBackgroundType, false)
        super.bind(model, messageBackgroundType)
    }
}
