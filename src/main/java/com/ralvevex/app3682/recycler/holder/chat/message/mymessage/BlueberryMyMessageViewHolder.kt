/*
 * Blueberry variant of the text message, held in a swipe layout that reveals an edit button. bind
 * adds a brand color tint to the text background after the base setup. Tapping edit closes the
 * swipe and reports the message and its current position.
 */
package com.ralvevex.app3682.recycler.holder.chat.message.mymessage

import android.view.View

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.fragment.chat.room.BackgroundType
import com.ralvevex.app3682.model.chat.chatmessage.ChatMessage
import com.ralvevex.app3682.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app3682.util.extension.android.colorizeDrawable

import ru.rambler.libs.swipe_layout.SwipeLayout

class BlueberryMyMessageViewHolder(
    root: View, menuController: MenuController,
    onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback
)
    : BaseMyMessageViewHolder(root, menuController, onMessageItemClicked) {

    private val swipeLayout: SwipeLayout = root.findViewById(R.id.swipe_layout)
    private val editMessageBtn: View = root.findViewById(R.id.edit_message_button)

    override fun bind(model: ChatMessage, backgroundType: BackgroundType, isSelected: Boolean) {
        super.bind(model, backgroundType, isSelected)
        // This runs after super.bind, so it tints whatever background the base setup left on
        // messageTv.
        messageTv.background.colorizeDrawable(menuController.brandColor)
    }

    override fun initListeners(chatMessage: ChatMessage) {
        super.initListeners(chatMessage)
        editMessageBtn.setOnClickListener {
            // The swipe is reset before the callback so the revealed row closes even if the edit
            // flow updates the list.
            swipeLayout.reset()
            onMessageItemClicked.editMessage(chatMessage, adapterPosition)
        }
    }
}
