/*
 * Renders a chat message written by someone other than the current user. bind styles the bubble
 * through the shared background helper, then tints it with the main template's color for others'
 * messages. It then loads the author's avatar and shows the text and time. Last, it calls
 * setListeners so that the avatar click listener captures the model that was just bound.
 */
package com.ralvevex.app3682.recycler.holder.chat.message

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.fragment.chat.room.BackgroundType
import com.ralvevex.app3682.model.chat.MemberType
import com.ralvevex.app3682.model.chat.chatmessage.ChatMessage
import com.ralvevex.app3682.util.getDefaultTime
import com.ralvevex.app3682.util.setupMessageBackground
import com.ralvevex.app3682.util.extension.android.colorizeDrawable
import com.ralvevex.app3682.util.extension.android.isVisible
import com.ralvevex.app3682.util.extension.android.setVisible

class SomebodyMessageViewHolder(root: View, private val menuController: MenuController) : RecyclerView.ViewHolder(root) {

    private val userLogo: ImageView = root.findViewById(R.id.user_logo)
    private val messageTv: TextView = root.findViewById(R.id.message)
    private val messageContainer: View = root.findViewById(R.id.message_container)
    /**
     * Declared nullable because the layout may not contain this card, in which case findViewById
     * returns null and the background helper receives null.
     */
    private val userPhotoCardView: CardView? = root.findViewById(R.id.user_photo_card_view)
    private val messageDate: TextView = root.findViewById(R.id.message_date)

    fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        setupMessageBackground(menuController, messageBackgroundType, messageContainer, userPhotoCardView, false)
        // This tint runs after the helper call, so the template color is applied to whatever
        // background the helper left on the container.
        messageContainer.background.colorizeDrawable(menuController.mainTemplate.getChatRoomSomebodyMessageBackgroundColor(menuController))
        menuController.imageDownloader.downloadArtyGeekImage(userLogo, model.owner.imageName, R.drawable.placeholder_user_image)
        val body = model.body
        // A null or empty body hides the text view. The text is assigned only while the view is
        // visible, so a hidden view can still hold a recycled message's old text.
        messageTv.setVisible(!body.isNullOrEmpty())
        if (messageTv.isVisible) {
            messageTv.text = body
        }
        messageDate.text = getDefaultTime(model.createdOn)
        setListeners(model)
    }

    private fun setListeners(model: ChatMessage) {
        // The listener is replaced on every bind, so a recycled holder opens the profile of the
        // current author only. A tap on a non-client owner's avatar does nothing.
        userLogo.setOnClickListener {
            val owner = model.owner
            if (owner.memberType == MemberType.CLIENT) {
                menuController.navigationController.goProfile(owner.id)
            }
        }
    }
}
