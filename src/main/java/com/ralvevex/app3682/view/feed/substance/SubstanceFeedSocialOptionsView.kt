/*
 * Substance-style social options bar. It supplies its own layout, plus the drawable resource IDs
 * for the liked and unliked states that BaseFeedSocialOptionsView declares as abstract properties.
 */
package com.ralvevex.app3682.view.feed.substance

import android.content.Context
import android.util.AttributeSet

import androidx.annotation.DrawableRes

import com.ralvevex.app3682.R
import com.ralvevex.app3682.view.feed.BaseFeedSocialOptionsView

class SubstanceFeedSocialOptionsView @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseFeedSocialOptionsView(context, attrs, defStyleAttr) {

    override fun getLayoutId() = R.layout.feed_social_options_substance_layout

    // The two drawable IDs are fixed values and do not depend on the brand gradient, unlike the
    // substance buttons.
    @DrawableRes
    override val likedDrawable = R.drawable.ic_feed_liked

    @DrawableRes
    override val unlikedDrawable = R.drawable.ic_feed_unliked
}
