/*
 * Shows a feed post with several attachments. init finds the comment, the collage and the ogi
 * view. bindModel sets the description, then gives the collage the menu controller and the
 * attachment list.
 */
package com.ralvevex.app3682.view.feed

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.ralvevex.app3682.R
import com.ralvevex.app3682.model.feed.FeedModel
import com.ralvevex.app3682.view.ExpandableTextView
import com.ralvevex.app3682.view.collage.BaseCollageView

abstract class BaseFeedMultipleView @JvmOverloads constructor(context: Context,
                                                              attrs: AttributeSet? = null,
                                                              defStyleAttr: Int = 0)
    : BaseFeedView(context, attrs, defStyleAttr) {

    private lateinit var commentView: ExpandableTextView
    private lateinit var baseCollageView: BaseCollageView

    override fun init() {
        super.init()

        commentView = findViewById(R.id.comment)
        // The cast throws if collage_view is not a BaseCollageView.
        baseCollageView = findViewById<View>(R.id.collage_view) as BaseCollageView
        ogiView = findViewById(R.id.ogi_view)
    }

    override fun bindModel(model: FeedModel) {
        super.bindModel(model)
        commentView.text = model.description
        // The controller is passed again on every bind, before the attachments.
        baseCollageView.setMenuController(menuController)
        baseCollageView.setAttachments(model.attachments)
        // Runs after the description is set.
        commentView.restoreExpand()
    }
}
