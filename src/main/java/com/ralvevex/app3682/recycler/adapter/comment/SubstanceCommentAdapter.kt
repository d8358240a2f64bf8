/*
 * Supplies comment rows inflated from the substance item layout. Each row is wrapped in a holder
 * that shares the adapter's menu controller.
 */
package com.ralvevex.app3682.recycler.adapter.comment

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.recycler.holder.comment.SubstanceCommentViewHolder

class SubstanceCommentAdapter(menuController: MenuController) : BaseCommentAdapter(menuController) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubstanceCommentViewHolder {
        // attachToRoot is false because RecyclerView attaches the row. The parent is given so the
        // layout params get resolved.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_comment_substance, parent,
                false)
        return SubstanceCommentViewHolder(view, menuController)
    }
}
