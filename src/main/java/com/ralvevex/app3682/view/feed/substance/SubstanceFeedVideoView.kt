/*
 * A video feed view that keeps BaseFeedVideoView's behaviour and changes only the layout resource
 * it reports.
 */
package com.ralvevex.app3682.view.feed.substance

import android.content.Context
import android.util.AttributeSet

import androidx.annotation.LayoutRes

import com.ralvevex.app3682.R
import com.ralvevex.app3682.view.feed.BaseFeedVideoView

import kotlin.jvm.JvmOverloads

class SubstanceFeedVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseFeedVideoView(context, attrs, defStyleAttr) {

    /**
     * Reports the substance-styled video feed layout as this view's layout id.
     */
    @LayoutRes
    override fun getLayoutId(): Int = R.layout.feed_video_substance_layout
}
