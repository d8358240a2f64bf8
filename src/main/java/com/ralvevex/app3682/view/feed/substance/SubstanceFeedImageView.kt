/*
 * Substance-layout variant of the feed image view; only the layout resource differs from
 * BaseFeedImageView.
 */
package com.ralvevex.app3682.view.feed.substance

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app3682.R
import com.ralvevex.app3682.view.feed.BaseFeedImageView

class SubstanceFeedImageView @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseFeedImageView(context, attrs, defStyleAttr) {

    override fun getLayoutId() = R.layout.feed_image_substance_layout
}
