package com.ralvevex.app3682.view.feed

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app3682.R
import com.ralvevex.app3682.model.feed.FeedModel
import com.ralvevex.app3682.util.extension.android.view
import com.ralvevex.app3682.view.ExpandableTextView

/**
 * A post with text only. Subclasses supply the layout.
 */
abstract class BaseFeedTextOnlyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                              defStyleAttr: Int = 0)
    : BaseFeedView(context, attrs, defStyleAttr) {

    private val commentView by view<ExpandableTextView>(R.id.comment)

    override fun bindModel(model: FeedModel) {
        super.bindModel(model)
        commentView.text = model.description
        // After the new text, so a recycled view starts folded again.
        commentView.restoreExpand()
    }
}
