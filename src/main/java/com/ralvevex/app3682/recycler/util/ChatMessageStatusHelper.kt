/*
 * Shows a chat message's delivery state. An unsent message shows only the retry button. Any other
 * message shows its time, with an icon chosen by its status.
 */
package com.ralvevex.app3682.recycler.util

import android.widget.ImageView
import android.widget.TextView

import com.ralvevex.app3682.R
import com.ralvevex.app3682.model.chat.MessageStatus
import com.ralvevex.app3682.model.chat.chatmessage.ChatMessage
import com.ralvevex.app3682.util.extension.android.colorizeDrawable
import com.ralvevex.app3682.util.extension.android.setVisible
import com.ralvevex.app3682.util.getDefaultTime

object ChatMessageStatusHelper {

    fun initStatus(model: ChatMessage, messageDate: TextView, retryButton: ImageView, brandColor: Int) {
        val status = model.status
        // The date is hidden here, so no time or icon shows for an unsent message.
        if (status == MessageStatus.NOT_SENT) {
            retryButton.setVisible(true)
            messageDate.setVisible(false)
        } else {
            retryButton.setVisible(false)
            messageDate.setVisible(true)
            messageDate.text = model.createdOn.getDefaultTime()
            setMessageDate(status, messageDate, brandColor)
        }
    }

    /**
     * SENT gets the plain sent icon and SEEN gets the seen icon tinted with the brand color. Any
     * other status, null included, clears the icons, so a recycled view drops the icon of a
     * previous message.
     */
    private fun setMessageDate(status: MessageStatus?, messageDate: TextView, brandColor: Int) {
        when (status) {
            MessageStatus.SENT -> messageDate.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_message_sent, 0, 0, 0)
            MessageStatus.SEEN -> {
                val seenDrawable = messageDate.resources.getDrawable(R.drawable.ic_message_seen)
                seenDrawable.colorizeDrawable(brandColor)
                messageDate.setCompoundDrawablesWithIntrinsicBounds(seenDrawable, null, null, null)
            }
            else -> messageDate.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
    }
}
