/*
 * Blueberry variant of the location message, adding a static map image and a remove button. After
 * the base setup, bind tints the container background with the brand color and, when the message
 * has a location, downloads the map from a link built from it, with a placeholder while it loads.
 */
package com.ralvevex.app3682.recycler.holder.chat.message.mylocation

import android.view.View
import android.widget.ImageView

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.fragment.chat.room.BackgroundType
import com.ralvevex.app3682.model.chat.chatmessage.ChatMessage
import com.ralvevex.app3682.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app3682.util.getGoogleMapLink
import com.ralvevex.app3682.util.extension.android.colorizeDrawable

class BlueberryMyLocationMessageViewHolder(
    root: View, menuController: MenuController,
    onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback
)
    : BaseMyLocationMessageViewHolder(root, menuController, onMessageItemClicked) {

    private val mapIv = root.findViewById<ImageView>(R.id.my_location_msg_map)
    private val removeMessageBtn = root.findViewById<View>(R.id.remove_message_button)

    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        super.bind(model, messageBackgroundType)
        messageContainer.background.colorizeDrawable(menuController.brandColor)
        // Without a location no download starts, and mapIv is left as it was.
        val location = model.location ?: return
        val googleMapUrl = getGoogleMapLink(location)
        menuController.imageDownloader
            .downloadSimpleImage(googleMapUrl, R.drawable.image_placeholder, mapIv)
    }

    override fun setListeners(chatMessage: ChatMessage) {
        super.setListeners(chatMessage)
        removeMessageBtn.setOnClickListener {
            // adapterPosition is read when tapped, not at bind, so it is the holder's current
            // place in the list; RecyclerView gives NO_POSITION if the holder is no longer bound.
            onMessageItemClicked.removeMessage(chatMessage, adapterPosition)
        }
    }
}
