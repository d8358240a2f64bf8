/*
 * Keeps an in-memory list of comments and an optional id of the comment being edited. Each
 * mutating method changes the list or that id and then notifies the RecyclerView. Binding hands
 * both the comment and the editing id to the holder. Subclasses only supply onCreateViewHolder.
 */
package com.ralvevex.app3682.recycler.adapter.comment

import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.comment.commentmodel.CommentModel
import com.ralvevex.app3682.recycler.holder.comment.BaseCommentViewHolder
import com.ralvevex.app3682.util.extension.isEmptyOrNullCollection

abstract class BaseCommentAdapter(
    protected val menuController: MenuController
) : RecyclerView.Adapter<BaseCommentViewHolder>() {

    /**
     * Id of the comment in edit mode, or null when there is none. Every holder receives it on
     * bind, so changing it rebinds all rows.
     */
    private var editingCommentId: Int? = null

    protected val items: MutableList<CommentModel> = arrayListOf()

    val isEmpty get() = items.isEmpty()

    val lastCommentId get() = if (items.isEmptyOrNullCollection()) 0 else items.last().id

    fun updateList(comments: List<CommentModel>) {
        with(items) {
            clear()
            addAll(comments)
        }
        notifyDataSetChanged()
    }

    fun addFirst(comment: CommentModel) {
        items.add(0, comment)
        notifyItemInserted(0)
    }

    fun addLast(comments: List<CommentModel>) {
        items.addAll(comments)
        notifyDataSetChanged()
    }

    /**
     * Sets the text in place and does not notify by itself. Clearing the editing id calls
     * notifyDataSetChanged, and that redraws the new text. Yields null when no item has this id.
     */
    fun edit(commentId: Int, newText: String) =
        items.firstOrNull { it.id == commentId }?.let {
            it.text = newText
            updateEditingComment(null)
        }

    /**
     * The lookup relies on CommentModel equality. An index of -1 means there is no match, so the
     * list stays untouched and the result is null.
     */
    fun delete(comment: CommentModel) =
        items.indexOf(comment).takeIf { it != -1 }?.let {
            items.removeAt(it)
            notifyDataSetChanged()
        }

    fun updateEditingComment(commentId: Int?) {
        editingCommentId = commentId
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BaseCommentViewHolder, position: Int) {
        holder.bind(items[position], editingCommentId)
    }

    override fun getItemCount() = items.size
}
