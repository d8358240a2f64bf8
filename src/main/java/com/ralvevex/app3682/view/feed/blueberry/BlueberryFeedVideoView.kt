/*
 * Gives the shared feed video view a blueberry-specific layout; getLayoutId is the only override,
 * so all other behaviour comes from BaseFeedVideoView.
 */
package com.ralvevex.app3682.view.feed.blueberry

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app3682.R
import com.ralvevex.app3682.view.feed.BaseFeedVideoView

class BlueberryFeedVideoView @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseFeedVideoView(context, attrs, defStyleAttr) {
    
    override fun getLayoutId() = R.layout.feed_video_blueberry_layout
}
