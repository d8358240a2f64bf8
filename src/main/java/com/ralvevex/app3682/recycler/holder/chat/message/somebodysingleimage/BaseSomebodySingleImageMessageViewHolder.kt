/*
 * Fills a chat row for an image message sent by another member. It loads the avatar and the first
 * attachment's image into their views, shows the send time and wires taps. A tap on the avatar
 * opens a client's profile, and a tap on the image opens it full screen. Subclasses add background
 * styling around the call to super.
 */
package com.ralvevex.app3682.recycler.holder.chat.message.somebodysingleimage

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
import com.ralvevex.app3682.model.chat.chatmessage.getFirstAttachment
import com.ralvevex.app3682.util.getDefaultTime
import com.joooonho.SelectableRoundedImageView

abstract class BaseSomebodySingleImageMessageViewHolder
constructor(root: View, protected val menuController: MenuController) : RecyclerView.ViewHolder(root) {

    protected val userLogo: ImageView = root.findViewById(R.id.user_logo)
    protected val imageView: SelectableRoundedImageView = root.findViewById(R.id.image_message)
    protected val messageDate: TextView = root.findViewById(R.id.message_date)

    @CallSuper
    open fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        menuController.imageDownloader.downloadArtyGeekImage(
                userLogo, model.owner.imageName, R.drawable.placeholder_user_image)

        // The file name may be null when the message has no attachment, and it is still passed on
        // together with the placeholder.
        menuController.imageDownloader.downloadArtyGeekImage(
                imageView, model.getFirstAttachment()?.fileName, R.drawable.image_placeholder)

        messageDate.text = getDefaultTime(model.createdOn)
        setListeners(model)
    }

    private fun setListeners(model: ChatMessage) {
        userLogo.setOnClickListener {
            val chatMember = model.owner
            // Taps on the avatar of a member who is not a CLIENT are ignored.
            if (chatMember.memberType == MemberType.CLIENT) {
                menuController.navigationController.goProfile(chatMember.id)
            }
        }

        imageView.setOnClickListener {
            // The attachment is read again when the tap happens. A message without a file name
            // opens nothing.
            model.getFirstAttachment()?.fileName?.let {
                // The tapped view itself is passed along with the file name.
                menuController.navigationController.goImageFullScreen(imageView, it)
            }
        }
    }
}
