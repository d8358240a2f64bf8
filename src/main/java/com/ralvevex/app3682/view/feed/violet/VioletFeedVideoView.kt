/*
 * Violet variant of the feed video view, differing from its base class only in the layout resource
 * returned by getLayoutId.
 */
package com.ralvevex.app3682.view.feed.violet

import android.content.Context
import android.util.AttributeSet
import com.ralvevex.app3682.R
import com.ralvevex.app3682.view.feed.BaseFeedVideoView

class VioletFeedVideoView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : BaseFeedVideoView(context, attrs, defStyleAttr) {

    override fun getLayoutId() = R.layout.feed_video_violet_layout
}
