package com.ralvevex.app3682.view.feed

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

import com.ralvevex.app3682.R
import com.ralvevex.app3682.util.AnimatedLikeViewProvider

/**
 * A video post. Playback, thumbnail and the media container are driven by VideoViewController;
 * subclasses supply the layout.
 */
abstract class BaseFeedVideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                           defStyleAttr: Int = 0)
    : BaseFeedView(context, attrs, defStyleAttr), AnimatedLikeViewProvider {

    override fun getAnimatedLikeView(): ImageView = findViewById(R.id.animated_like)
}
