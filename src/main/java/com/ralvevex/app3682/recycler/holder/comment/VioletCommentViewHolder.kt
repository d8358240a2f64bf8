/*
 * Violet comment row whose root view is itself the comment view. It toggles the three-dots menu
 * directly under the same ownership and editing rule as the other themes.
 */
package com.ralvevex.app3682.recycler.holder.comment

import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.comment.commentmodel.CommentModel
import com.ralvevex.app3682.view.comment.VioletCommentView

import kotlinx.android.extensions.LayoutContainer

class VioletCommentViewHolder(
        override val containerView: VioletCommentView,
        menuController: MenuController)
    : BaseCommentViewHolder(containerView, menuController), LayoutContainer {

    override fun bind(model: CommentModel, editingCommentId: Int?) {
        super.bind(model, editingCommentId)
        // The dots are hidden while this comment is being edited or when another user owns it.
        val isThreeDotsVisible = (editingCommentId == null || model.id != editingCommentId) && isMyComment(model)
        containerView.setThreeDotsVisible(isThreeDotsVisible)
    }
}
