/*
 * Adds Substance styling to an incoming image row by tinting an extra container around the image
 * after the base bind.
 */
package com.ralvevex.app3682.recycler.holder.chat.message.somebodysingleimage

import android.view.View
import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.fragment.chat.room.BackgroundType
import com.ralvevex.app3682.model.chat.chatmessage.ChatMessage
import com.ralvevex.app3682.util.extension.android.colorizeDrawable

class SubstanceSomebodySingleImageMessageViewHolder
constructor(root: View, menuController: MenuController) :
        BaseSomebodySingleImageMessageViewHolder(root, menuController) {

    // The lookup runs in the constructor, so the layout for this holder must contain
    // container_image_message.
    private val containerImageMessage: View = root.findViewById(R.id.container_image_message)

    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        super.bind(model, messageBackgroundType)
        // The tint is applied on every bind and uses the same color that the audio rows use for
        // another member's message.
        containerImageMessage.background
                .colorizeDrawable(menuController.mainTemplate.getChatRoomSomebodyMessageBackgroundColor(menuController))
    }
}
