/*
 * Violet-themed social options bar: it gives the base view the violet liked and unliked drawables
 * and its own layout.
 */
package com.ralvevex.app3682.view.feed.violet

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import com.ralvevex.app3682.R
import com.ralvevex.app3682.util.dp2px
import com.ralvevex.app3682.view.feed.BaseFeedSocialOptionsView

class VioletFeedSocialOptionsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
: BaseFeedSocialOptionsView(context, attrs, defStyleAttr) {

    @DrawableRes
    override val likedDrawable = R.drawable.ic_feed_liked_violet

    @DrawableRes
    override val unlikedDrawable = R.drawable.ic_feed_unliked_violet

    /**
     * At construction the bar gets full width and a fixed height, which dp2px computes from 48f,
     * set as FrameLayout params.
     */
    init {
        val height = dp2px(resources, 48f)
        layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height)
    }

    override fun getLayoutId(): Int {
        return R.layout.feed_social_options_violet_layout
    }
}
