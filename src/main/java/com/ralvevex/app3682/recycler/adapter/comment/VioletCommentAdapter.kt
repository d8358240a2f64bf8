/*
 * Builds comment rows in code instead of inflating a layout. Each row is a VioletCommentView
 * inside a VioletCommentViewHolder that gets the adapter's menu controller.
 */
package com.ralvevex.app3682.recycler.adapter.comment

import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.recycler.holder.comment.BaseCommentViewHolder
import com.ralvevex.app3682.recycler.holder.comment.VioletCommentViewHolder
import com.ralvevex.app3682.view.comment.VioletCommentView

class VioletCommentAdapter(menuController: MenuController) : BaseCommentAdapter(menuController) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseCommentViewHolder {
        // No inflation happens here, so no parent params are applied. Full-width, content-height
        // RecyclerView params are set by hand, and every row gets the same R.id.commentView id.
        val view = VioletCommentView(parent.context).apply {
            id = R.id.commentView
            layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        }
        return VioletCommentViewHolder(view, menuController)
    }
}
