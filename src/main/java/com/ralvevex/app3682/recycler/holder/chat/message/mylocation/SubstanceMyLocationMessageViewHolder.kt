/*
 * Substance variant of the location message. After the base bind it loads the owner's avatar with
 * a user placeholder and tints the location icon with the brand color. Its tap handling comes
 * unchanged from the base.
 */
package com.ralvevex.app3682.recycler.holder.chat.message.mylocation

import android.view.View
import android.widget.ImageView

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.fragment.chat.room.BackgroundType
import com.ralvevex.app3682.model.chat.chatmessage.ChatMessage
import com.ralvevex.app3682.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app3682.util.extension.android.colorizeDrawable

class SubstanceMyLocationMessageViewHolder(
    root: View, menuController: MenuController,
    onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback
)
    : BaseMyLocationMessageViewHolder(root, menuController, onMessageItemClicked) {

    private val userLogo = root.findViewById<ImageView>(R.id.user_logo)
    private val locationIcon = root.findViewById<ImageView>(R.id.location_icon)

    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        super.bind(model, messageBackgroundType)
        menuController.imageDownloader
            .downloadArtyGeekImage(userLogo, model.owner.imageName, R.drawable.placeholder_user_image)
        // The tint is applied to the drawable the icon holds at bind time, and it is applied again
        // on every bind.
        locationIcon.drawable.colorizeDrawable(menuController.brandColor)
    }
}
