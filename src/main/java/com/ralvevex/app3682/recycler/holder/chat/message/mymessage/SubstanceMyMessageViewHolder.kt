/*
 * Substance variant of the text message, in which a tap selects a row and shows an edit button on
 * it. bind loads the owner's avatar and makes the edit button visible only when isSelected is
 * true. The tap listeners report a new selected position, and edit reports the message with its
 * position. The button's visibility is the only selection state the holder keeps, and
 * selectMessage reads it back.
 */
package com.ralvevex.app3682.recycler.holder.chat.message.mymessage

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.fragment.chat.room.BackgroundType
import com.ralvevex.app3682.model.chat.chatmessage.ChatMessage
import com.ralvevex.app3682.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app3682.util.extension.android.isVisible
import com.ralvevex.app3682.util.extension.android.setVisible
import com.ralvevex.app3682.view.substance.SubstanceMenuView

class SubstanceMyMessageViewHolder(
    root: View, menuController: MenuController,
    onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback
)
    : BaseMyMessageViewHolder(root, menuController, onMessageItemClicked) {

    private val userLogoIv: ImageView = root.findViewById(R.id.user_logo)
    private val editMessageBtn: SubstanceMenuView = root.findViewById(R.id.edit_message_button)

    override fun bind(model: ChatMessage, backgroundType: BackgroundType, isSelected: Boolean) {
        super.bind(model, backgroundType, isSelected)
        menuController.imageDownloader
            .downloadArtyGeekImage(userLogoIv, model.owner.imageName, R.drawable.placeholder_user_image)
        // Selection is mirrored into the button's visibility, and selectMessage uses that
        // visibility to tell whether this row is selected.
        editMessageBtn.setVisible(isSelected)
        editMessageBtn.setText(R.string.EDIT)
        editMessageBtn.setIcon(R.drawable.ic_edit_substance)
    }

    override fun initListeners(chatMessage: ChatMessage) {
        super.initListeners(chatMessage)
        // Both the text and the whole row select, so a tap anywhere on the message counts, even
        // when the text is hidden for an empty body.
        messageTv.setOnClickListener { selectMessage()  }
        root.setOnClickListener { selectMessage() }
        editMessageBtn.setOnClickListener {
            // The button is hidden at once, so the row looks deselected before the callback
            // returns.
            editMessageBtn.setVisible(false)
            onMessageItemClicked.editMessage(chatMessage, adapterPosition)
        }
    }

    // Tapping an already selected message clears the selection
    private fun selectMessage() {
        // Example: an unselected holder at position 5 reports 5, and a second tap while the button
        // is shown reports NO_POSITION (-1).
        val newSelectedItemPosition = if (editMessageBtn.isVisible()) {
            RecyclerView.NO_POSITION
        } else {
            adapterPosition
        }
        onMessageItemClicked.selectMessage(newSelectedItemPosition)
    }
}
