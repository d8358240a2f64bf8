/*
 * Adds Blueberry styling to an incoming image row by styling the image background before the base
 * bind runs.
 */
package com.ralvevex.app3682.recycler.holder.chat.message.somebodysingleimage

import android.view.View
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.fragment.chat.room.BackgroundType
import com.ralvevex.app3682.model.chat.chatmessage.ChatMessage
import com.ralvevex.app3682.util.setupImageMsgBackground

class BlueberrySomebodySingleImageMessageViewHolder
constructor(root: View, menuController: MenuController) :
        BaseSomebodySingleImageMessageViewHolder(root, menuController) {

    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        // Unlike the Substance variant, this styling runs before super.bind, and it acts on the
        // image view itself.
        setupImageMsgBackground(menuController, imageView, messageBackgroundType, false)
        super.bind(model, messageBackgroundType)
    }
}
