/*
 * Extends the shared incoming-location row with a map picture. getGoogleMapLink builds its URL
 * from the message's location, and the generic image placeholder is used while it loads.
 */
package com.ralvevex.app3682.recycler.holder.chat.message.somebodylocation

import android.view.View
import android.widget.ImageView
import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.fragment.chat.room.BackgroundType
import com.ralvevex.app3682.model.chat.chatmessage.ChatMessage
import com.ralvevex.app3682.util.getGoogleMapLink

/**
 * Blueberry theme: the bubble shows a map picture of the location, as the own location row does.
 */
class BlueberrySomebodyLocationMessageViewHolder(root: View, menuController: MenuController)
    : BaseSomebodyLocationMessageViewHolder(root, menuController) {

    private val mapIv: ImageView = root.findViewById(R.id.somebody_location_msg_map)

    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        // The shared fields and listeners are bound first; the map is an extra step.
        super.bind(model, messageBackgroundType)
        // Without a location, no map image is requested.
        val location = model.location ?: return
        menuController.imageDownloader
                .downloadSimpleImage(getGoogleMapLink(location), R.drawable.image_placeholder, mapIv)
    }
}
