/*
 * Binds a chat row for a video message sent by someone else: the sender's avatar, a thumbnail from
 * the message's first attachment and its creation time. It then attaches tap handlers for that
 * message. Theme subclasses override bind to add background styling. @CallSuper requires them to
 * call this version, which does the loading and listener wiring. The views are looked up once per
 * holder and reused as RecyclerView recycles the row.
 */
package com.ralvevex.app3682.recycler.holder.chat.message.somebodysinglevideo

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

abstract class BaseSomebodySingleVideoMessageViewHolder(root: View, protected val menuController: MenuController) : RecyclerView.ViewHolder(root) {
    protected val userLogo = root.findViewById<ImageView>(R.id.user_logo)
    protected val videoContainer = root.findViewById<View>(R.id.preview_placeholder)
    protected val imageMessage = root.findViewById<SelectableRoundedImageView>(R.id.image_message)
    protected val messageDate = root.findViewById<TextView>(R.id.message_date)

    /**
     * Overrides must call this, or a recycled row keeps the previous message's images, date and
     * click targets.
     */
    @CallSuper
    open fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        val imageName = model.owner.imageName
        menuController.imageDownloader.downloadArtyGeekImage(userLogo, imageName, R.drawable.placeholder_user_image)
        val firstAttachment = model.getFirstAttachment()
        // firstAttachment may be null, in which case a null thumbnail is handed to the downloader
        // along with the placeholder.
        menuController.imageDownloader.downloadArtyGeekImage(imageMessage, firstAttachment?.thumbnail, R.drawable.image_placeholder)
        messageDate.text = getDefaultTime(model.createdOn)
        // Listeners are replaced on every bind so their lambdas capture the current model rather
        // than one bound earlier to this recycled row.
        setListeners(model)
    }

    private fun setListeners(model: ChatMessage) {
        userLogo.setOnClickListener {
            val owner = model.owner
            // Only CLIENT owners open a profile; a tap on any other member type's avatar does
            // nothing.
            if (owner.memberType == MemberType.CLIENT) {
                menuController.navigationController.goProfile(owner.id)
            }
        }

        imageMessage.setOnClickListener {
            val firstAttachment = model.getFirstAttachment()
            // With no attachment or no fileName the tap is ignored; otherwise the view, thumbnail
            // and fileName are passed for full-screen playback.
            firstAttachment?.fileName?.let {
                menuController.navigationController.goVideoFullScreen(imageMessage, firstAttachment.thumbnail, it)
            }
        }
    }
}
