/*
 * Violet-themed text-only card that keeps all the behaviour of the base text-only view and only
 * supplies the violet layout resource id.
 */
package com.ralvevex.app3682.view.feed.violet

import android.content.Context
import android.util.AttributeSet
import com.ralvevex.app3682.R
import com.ralvevex.app3682.view.feed.BaseFeedTextOnlyView

class VioletFeedTextOnlyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
: BaseFeedTextOnlyView(context, attrs, defStyleAttr) {

    override fun getLayoutId(): Int {
        return R.layout.feed_text_only_violet_layout
    }
}
