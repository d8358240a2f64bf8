/*
 * Binds an incoming location message for subclasses that add their own picture or icon. bind
 * shapes and tints the bubble, loads the sender's avatar, and shows the address and the time. It
 * then sets the listeners for the bound message. The map is not opened here: a tap posts an
 * OpenMapEvent on the default EventBus for its subscribers. Overrides must call super.bind.
 */
package com.ralvevex.app3682.recycler.holder.chat.message.somebodylocation

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.fragment.chat.room.BackgroundType
import com.ralvevex.app3682.model.chat.MemberType
import com.ralvevex.app3682.model.chat.chatmessage.ChatMessage
import com.ralvevex.app3682.util.getDefaultTime
import com.ralvevex.app3682.util.setupMessageBackground
import com.ralvevex.app3682.util.extension.android.colorizeDrawable
import com.ralvevex.app3682.model.eventbus.chat.OpenMapEvent
import org.greenrobot.eventbus.EventBus

/**
 * Shared binding for an incoming location message: avatar, address, time; a tap on the bubble
 * posts the coordinates, as the own location row does.
 */
abstract class BaseSomebodyLocationMessageViewHolder(root: View, protected val menuController: MenuController)
    : RecyclerView.ViewHolder(root) {

    protected val userLogo: ImageView = root.findViewById(R.id.user_logo)
    /**
     * This container id differs from the file row's message_container, so location layouts must
     * define location_message_container.
     */
    protected val messageContainer: View = root.findViewById(R.id.location_message_container)
    protected val addressTv: TextView = root.findViewById(R.id.address_tv)
    protected val messageDate: TextView = root.findViewById(R.id.message_date)

    @CallSuper
    open fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        setupMessageBackground(menuController, messageBackgroundType, messageContainer, false)
        // Tinting comes after setupMessageBackground so that the colour lands on the background it
        // set.
        messageContainer.background.colorizeDrawable(
                menuController.mainTemplate.getChatRoomSomebodyMessageBackgroundColor(menuController))
        menuController.imageDownloader.downloadArtyGeekImage(
                userLogo, model.owner.imageName, R.drawable.placeholder_user_image)
        // The address is written only when the message has a location.
        model.location?.let { addressTv.text = it.address }
        messageDate.text = getDefaultTime(model.createdOn)
        setListeners(model)
    }

    /**
     * Called at the end of each bind, so both listeners refer to the message now shown.
     */
    private fun setListeners(model: ChatMessage) {
        userLogo.setOnClickListener {
            val owner = model.owner
            // Only client members open a profile.
            if (owner.memberType == MemberType.CLIENT) {
                menuController.navigationController.goProfile(owner.id)
            }
        }
        messageContainer.setOnClickListener {
            // Nothing is posted when the location or its coordinates are missing.
            model.location?.coordinates?.let { EventBus.getDefault().post(OpenMapEvent(it)) }
        }
    }
}
