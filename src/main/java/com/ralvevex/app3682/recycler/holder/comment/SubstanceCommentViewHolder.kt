/*
 * Substance comment row: after the base binds content, the three-dots menu is shown only for the
 * user's own comment when it is not the one being edited.
 */
package com.ralvevex.app3682.recycler.holder.comment

import android.view.View

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.comment.commentmodel.CommentModel
import com.ralvevex.app3682.view.comment.SubstanceCommentView

import kotlinx.android.extensions.LayoutContainer

class SubstanceCommentViewHolder(
        override val containerView: View,
        menuController: MenuController)
    : BaseCommentViewHolder(containerView, menuController), LayoutContainer {

    override fun bind(model: CommentModel, editingCommentId: Int?) {
        super.bind(model, editingCommentId)
        // For example, editingCommentId 7 and model.id 7 hides the dots even for an owned comment;
        // editingCommentId 3 and model.id 7 shows them if owned.
        val isThreeDotsVisible = (editingCommentId == null || model.id != editingCommentId) && isMyComment(model)
        containerView.findViewById<SubstanceCommentView>(R.id.commentView).setThreeDotsVisible(isThreeDotsVisible)
    }
}
