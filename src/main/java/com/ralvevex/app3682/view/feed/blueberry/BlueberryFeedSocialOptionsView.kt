/*
 * Social options row in the blueberry style. It supplies the layout and the two drawables the base
 * class switches between to show whether a post is liked.
 */
package com.ralvevex.app3682.view.feed.blueberry

import android.content.Context
import android.util.AttributeSet

import androidx.annotation.DrawableRes

import com.ralvevex.app3682.R
import com.ralvevex.app3682.view.feed.BaseFeedSocialOptionsView

import kotlin.jvm.JvmOverloads

class BlueberryFeedSocialOptionsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                               defStyleAttr: Int = 0) :
        BaseFeedSocialOptionsView(context, attrs, defStyleAttr) {

    override fun getLayoutId() = R.layout.feed_social_options_blueberry_layout

    /**
     * Read through the base class's overridden properties, so swapping these ids changes the like
     * icon without any other code changing.
     */
    @DrawableRes
    override val likedDrawable: Int = R.drawable.ic_feed_liked

    @DrawableRes
    override val unlikedDrawable: Int = R.drawable.ic_feed_unliked
}
