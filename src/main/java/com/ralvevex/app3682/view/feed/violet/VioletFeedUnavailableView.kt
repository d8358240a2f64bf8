/*
 * Violet-themed card for unavailable feed items, built from a Context only, which uses the violet
 * unavailable layout.
 */
package com.ralvevex.app3682.view.feed.violet

import android.content.Context
import android.widget.LinearLayout
import com.ralvevex.app3682.R
import com.ralvevex.app3682.view.feed.BaseFeedUnavailableView

class VioletFeedUnavailableView(context: Context)
: BaseFeedUnavailableView(context) {

    /**
     * Full width, with the height wrapping the content, set as LinearLayout params.
     */
    init {
        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
    }

    override fun getLayoutId(): Int {
        return R.layout.feed_unavailable_violet_layout
    }
}
