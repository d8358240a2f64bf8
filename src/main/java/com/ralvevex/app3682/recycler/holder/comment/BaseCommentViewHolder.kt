/*
 * Base for comment rows: it fills the shared comment view with the image downloader, menu
 * controller and data. It also gives subclasses an ownership check for deciding when edit controls
 * appear.
 */
package com.ralvevex.app3682.recycler.holder.comment

import android.view.View

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.comment.commentmodel.CommentModel
import com.ralvevex.app3682.view.comment.BaseCommentView

abstract class BaseCommentViewHolder(private val root: View, protected val menuController: MenuController) : RecyclerView.ViewHolder(root) {

    @CallSuper
    open fun bind(model: CommentModel, editingCommentId: Int?) {
        // The view is looked up on each bind and configured in order: downloader, menu, then data.
        root.findViewById<BaseCommentView>(R.id.commentView).apply {
            setImageDownloader(menuController.imageDownloader)
            setMenuView(menuController)
            setData(model)
        }
    }

    /**
     * If commentOwner is null the left side is null, so the comment counts as mine only when
     * loggedUserId is also null.
     */
    protected fun isMyComment(model: CommentModel): Boolean {
        return model.commentOwner?.id == menuController.loggedUserId
    }
}
