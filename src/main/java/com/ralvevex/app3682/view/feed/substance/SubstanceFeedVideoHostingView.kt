/*
 * A video-hosting feed view that keeps BaseFeedVideoHostingView's behaviour and changes only the
 * layout resource it reports.
 */
package com.ralvevex.app3682.view.feed.substance

import android.content.Context
import android.util.AttributeSet

import androidx.annotation.LayoutRes

import com.ralvevex.app3682.R
import com.ralvevex.app3682.view.feed.BaseFeedVideoHostingView

import kotlin.jvm.JvmOverloads

class SubstanceFeedVideoHostingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseFeedVideoHostingView(context, attrs, defStyleAttr) {

    /**
     * Reports the substance-styled video-hosting feed layout as this view's layout id.
     */
    @LayoutRes
    override fun getLayoutId(): Int = R.layout.feed_video_hosting_substance_layout
}
