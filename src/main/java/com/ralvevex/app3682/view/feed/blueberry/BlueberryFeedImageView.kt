/*
 * Image feed view in the blueberry style. It only supplies its own layout, and all binding and
 * behavior come from the base image view.
 */
package com.ralvevex.app3682.view.feed.blueberry

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app3682.R
import com.ralvevex.app3682.view.feed.BaseFeedImageView

import kotlin.jvm.JvmOverloads

class BlueberryFeedImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                       defStyleAttr: Int = 0) : BaseFeedImageView(context, attrs, defStyleAttr) {

    override fun getLayoutId() = R.layout.feed_image_blueberry_layout
}
