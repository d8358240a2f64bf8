/*
 * Text-only feed view in the blueberry style. It only overrides the layout, and the base text-only
 * view supplies all binding.
 */
package com.ralvevex.app3682.view.feed.blueberry

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app3682.R
import com.ralvevex.app3682.view.feed.BaseFeedTextOnlyView

import kotlin.jvm.JvmOverloads

class BlueberryFeedTextOnlyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                          defStyleAttr: Int = 0) :
        BaseFeedTextOnlyView(context, attrs, defStyleAttr) {

    override fun getLayoutId() = R.layout.feed_text_only_blueberry_layout
}
