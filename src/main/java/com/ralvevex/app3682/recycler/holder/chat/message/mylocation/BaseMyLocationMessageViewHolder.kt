/*
 * Renders a location message sent by the current user, and is the shared base for its visual
 * variants. bind styles the container, shows the address and send status, then calls setListeners
 * to wire taps for that message. Subclasses extend both methods; the shown ones call super first
 * and add their own steps after it. Tapping the container posts an OpenMapEvent to the default
 * EventBus, and the retry button goes to the adapter callback.
 */
package com.ralvevex.app3682.recycler.holder.chat.message.mylocation

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.fragment.chat.room.BackgroundType
import com.ralvevex.app3682.model.chat.chatmessage.ChatMessage
import com.ralvevex.app3682.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app3682.recycler.util.ChatMessageStatusHelper
import com.ralvevex.app3682.util.setupMessageBackground

import com.ralvevex.app3682.model.eventbus.chat.OpenMapEvent
import org.greenrobot.eventbus.EventBus

abstract class BaseMyLocationMessageViewHolder(
    root: View, protected val menuController: MenuController,
    protected val onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback
) : RecyclerView.ViewHolder(root) {

    protected val messageContainer = root.findViewById<View>(R.id.location_message_container)
    protected val addressTv = root.findViewById<TextView>(R.id.address_tv)
    protected val messageDateTv = root.findViewById<TextView>(R.id.message_date)
    protected val retryBtn = root.findViewById<ImageView>(R.id.retry_button)

    @CallSuper
    open fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        setupMessageBackground(menuController, messageBackgroundType, messageContainer, true)
        // With no location, the address is not assigned, so a recycled holder keeps the text from
        // its previous message.
        model.location?.let { addressTv.text = it.address }
        ChatMessageStatusHelper.initStatus(model, messageDateTv, retryBtn, menuController.brandColor)
        // Listeners are set again on every bind so each lambda captures the message now shown, not
        // the one this recycled holder displayed before.
        setListeners(model)
    }

    @CallSuper
    protected open fun setListeners(chatMessage: ChatMessage) {
        messageContainer.setOnClickListener {
            // Coordinates are read at tap time from the captured message; if location or
            // coordinates are null the tap posts nothing.
            val coordinates = chatMessage.location?.coordinates
            coordinates?.let { EventBus.getDefault().post(OpenMapEvent(it)) }
        }

        retryBtn.setOnClickListener { onMessageItemClicked.onRetryClicked(chatMessage) }
    }
}
