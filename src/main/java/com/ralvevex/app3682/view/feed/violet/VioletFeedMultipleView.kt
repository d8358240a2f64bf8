/*
 * Violet-themed multi-item card that keeps all the behaviour of the base multiple view and only
 * supplies the violet layout resource id.
 */
package com.ralvevex.app3682.view.feed.violet

import android.content.Context
import android.util.AttributeSet
import com.ralvevex.app3682.R
import com.ralvevex.app3682.view.feed.BaseFeedMultipleView

class VioletFeedMultipleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
: BaseFeedMultipleView(context, attrs, defStyleAttr) {

    override fun getLayoutId(): Int {
        return R.layout.feed_multiple_violet_layout
    }
}
