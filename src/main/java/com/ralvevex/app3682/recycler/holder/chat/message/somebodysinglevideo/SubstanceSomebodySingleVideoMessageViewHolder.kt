/*
 * Substance theme variant of the incoming video row: it binds content through the base class, then
 * tints the preview container using the template's "somebody" message color.
 */
package com.ralvevex.app3682.recycler.holder.chat.message.somebodysinglevideo

import android.view.View

import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.fragment.chat.room.BackgroundType
import com.ralvevex.app3682.model.chat.chatmessage.ChatMessage
import com.ralvevex.app3682.util.extension.android.colorizeDrawable

class SubstanceSomebodySingleVideoMessageViewHolder(root: View, menuController: MenuController)
    : BaseSomebodySingleVideoMessageViewHolder(root, menuController)  {

    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        super.bind(model, messageBackgroundType)
        // The tint is recomputed on every bind after super.bind, so a recycled row takes the
        // current template color for this message.
        videoContainer.background.colorizeDrawable(menuController.mainTemplate.getChatRoomSomebodyMessageBackgroundColor(menuController))
    }
}
