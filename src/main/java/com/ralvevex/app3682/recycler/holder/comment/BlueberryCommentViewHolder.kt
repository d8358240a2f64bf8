/*
 * Blueberry comment row: the base binds the content, then a swipe layout reveals edit and delete
 * buttons for the user's own comments. Those buttons post CommentEditEvent or CommentDeleteEvent
 * with the bound model to the default EventBus, leaving handling to subscribers.
 */
package com.ralvevex.app3682.recycler.holder.comment

import android.view.View
import android.widget.ImageView

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.comment.commentmodel.CommentModel
import com.ralvevex.app3682.model.eventbus.feed.CommentDeleteEvent
import com.ralvevex.app3682.model.eventbus.feed.CommentEditEvent

import kotlinx.android.extensions.LayoutContainer

import org.greenrobot.eventbus.EventBus

import ru.rambler.libs.swipe_layout.SwipeLayout

class BlueberryCommentViewHolder(
        override val containerView: View,
        menuController: MenuController)
    : BaseCommentViewHolder(containerView, menuController), LayoutContainer {

    override fun bind(model: CommentModel, editingCommentId: Int?) {
        super.bind(model, editingCommentId)
        // A recycled row may still be swiped open from its previous comment, so it is closed
        // before being reused.
        containerView.findViewById<SwipeLayout>(R.id.swipeLayout).reset()
        // Swiping is on only for an owned comment not currently being edited. For example,
        // editingCommentId 5 with model.id 5 gives false, and null with an owned comment gives
        // true.
        manageLayoutSwipeability((editingCommentId == null || model.id != editingCommentId) && isMyComment(model))

        // Rebound each time so the posted event carries this row's current model.
        containerView.findViewById<ImageView>(R.id.leftButton).setOnClickListener {
            EventBus.getDefault().post(CommentEditEvent(model))
        }

        containerView.findViewById<ImageView>(R.id.rightButton).setOnClickListener {
            EventBus.getDefault().post(CommentDeleteEvent(model))
        }
    }

    /**
     * Both swipe directions are always toggled together.
     */
    private fun manageLayoutSwipeability(swipeable: Boolean) {
        containerView.findViewById<SwipeLayout>(R.id.swipeLayout).apply {
            setRightSwipeEnabled(swipeable)
            setLeftSwipeEnabled(swipeable)
        }
    }
}
