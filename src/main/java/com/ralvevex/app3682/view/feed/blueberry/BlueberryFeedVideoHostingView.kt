/*
 * Gives the shared video-hosting feed view a blueberry-specific layout; getLayoutId is the only
 * override, so all other behaviour is inherited from BaseFeedVideoHostingView.
 */
package com.ralvevex.app3682.view.feed.blueberry

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app3682.R
import com.ralvevex.app3682.view.feed.BaseFeedVideoHostingView

class BlueberryFeedVideoHostingView @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseFeedVideoHostingView(context, attrs, defStyleAttr) {

    override fun getLayoutId() = R.layout.feed_video_hosting_blueberry_layout
}
