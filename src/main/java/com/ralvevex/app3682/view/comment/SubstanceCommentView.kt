/*
 * Comment row whose three-dots button opens a two-item popup menu; choosing an item posts a
 * CommentEditEvent or CommentDeleteEvent on the default EventBus, carrying the comment last passed
 * to setData.
 */
package com.ralvevex.app3682.view.comment

import android.content.Context
import android.util.AttributeSet
import android.view.Menu
import android.view.View
import android.widget.PopupMenu

import com.ralvevex.app3682.R
import com.ralvevex.app3682.model.comment.commentmodel.CommentModel
import com.ralvevex.app3682.model.eventbus.feed.CommentDeleteEvent
import com.ralvevex.app3682.model.eventbus.feed.CommentEditEvent
import com.ralvevex.app3682.util.extension.android.setVisible
import com.ralvevex.app3682.util.extension.android.view

import org.greenrobot.eventbus.EventBus

/**
 * Substance comment. Its three-dots button opens a menu that posts an edit or delete request for the
 * shown comment on the default EventBus.
 *
 * @see [BaseCommentView]
 */
class SubstanceCommentView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseCommentView(R.layout.comment_layout_substance, context, attrs, defStyleAttr) {

    private val threeDotsView by view<View>(R.id.menu_button)

    // Must be set through setData before a menu item is chosen, because reading it earlier throws
    // UninitializedPropertyAccessException.
    private lateinit var comment: CommentModel

    init {
        threeDotsView.setOnClickListener { showMenu(it) }
    }

    override fun setData(model: CommentModel) {
        super.setData(model)
        // Stored after the base class has bound the model, so the menu acts on the comment shown
        // on screen.
        comment = model
    }

    fun setThreeDotsVisible(isVisible: Boolean) {
        threeDotsView.setVisible(isVisible)
    }

    private fun showMenu(anchor: View) {
        PopupMenu(context, anchor).apply {
            // Both items use Menu.NONE as their order, so they appear as added: edit first, then
            // delete.
            menu.add(Menu.NONE, R.id.menu_item_edit, Menu.NONE, R.string.EDIT)
            menu.add(Menu.NONE, R.id.menu_item_delete, Menu.NONE, R.string.DELETE)
            setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    R.id.menu_item_edit -> EventBus.getDefault().post(CommentEditEvent(comment))
                    R.id.menu_item_delete -> EventBus.getDefault().post(CommentDeleteEvent(comment))
                }
                // Returns true for every item, which marks the click as handled.
                true
            }
            show()
        }
    }
}
