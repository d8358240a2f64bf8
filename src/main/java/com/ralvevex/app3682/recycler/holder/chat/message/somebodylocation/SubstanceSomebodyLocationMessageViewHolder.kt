/*
 * Extends the shared incoming-location row with a location icon tinted in the brand colour taken
 * from the menu controller.
 */
package com.ralvevex.app3682.recycler.holder.chat.message.somebodylocation

import android.view.View
import android.widget.ImageView
import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.fragment.chat.room.BackgroundType
import com.ralvevex.app3682.model.chat.chatmessage.ChatMessage
import com.ralvevex.app3682.util.extension.android.colorizeDrawable

/**
 * Substance theme: a location icon tinted with the brand colour, as the own location row has.
 */
class SubstanceSomebodyLocationMessageViewHolder(root: View, menuController: MenuController)
    : BaseSomebodyLocationMessageViewHolder(root, menuController) {

    private val locationIcon: ImageView = root.findViewById(R.id.location_icon)

    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        super.bind(model, messageBackgroundType)
        // Tinting runs on every bind, after the shared bind, on the drawable the ImageView
        // currently holds.
        locationIcon.drawable.colorizeDrawable(menuController.brandColor)
    }
}
