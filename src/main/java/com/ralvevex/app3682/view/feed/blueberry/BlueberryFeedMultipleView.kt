/*
 * Feed view for posts with multiple items, in the blueberry style. It only changes the layout, and
 * the base multiple view handles everything else.
 */
package com.ralvevex.app3682.view.feed.blueberry

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app3682.R
import com.ralvevex.app3682.view.feed.BaseFeedMultipleView

import kotlin.jvm.JvmOverloads

class BlueberryFeedMultipleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                          defStyleAttr: Int = 0) : BaseFeedMultipleView(context, attrs, defStyleAttr) {

    override fun getLayoutId() = R.layout.feed_multiple_blueberry_layout
}
