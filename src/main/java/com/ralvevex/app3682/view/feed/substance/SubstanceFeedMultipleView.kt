/*
 * Substance-layout variant of the multiple-item feed view; it overrides getLayoutId and inherits
 * everything else.
 */
package com.ralvevex.app3682.view.feed.substance

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app3682.R
import com.ralvevex.app3682.view.feed.BaseFeedMultipleView

class SubstanceFeedMultipleView @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseFeedMultipleView(context, attrs, defStyleAttr) {

    override fun getLayoutId() = R.layout.feed_multiple_substance_layout
}
