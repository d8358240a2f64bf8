package com.ralvevex.app3682.view.videoplayer

import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt

/**
 * How a player's time bar looks: the played part, the buffered part and the scrubber handle.
 */
data class PlayerViewStyle(
        @ColorInt val playedColor: Int,
        @ColorInt val bufferedColor: Int,
        val scrubberDrawable: Drawable
)
