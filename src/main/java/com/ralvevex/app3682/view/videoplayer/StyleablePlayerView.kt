package com.ralvevex.app3682.view.videoplayer

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app3682.R

import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.google.android.exoplayer2.ui.PlayerView

/**
 * A PlayerView whose time bar takes the colours and scrubber of a PlayerViewStyle.
 */
open class StyleablePlayerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                         defStyleAttr: Int = 0)
    : PlayerView(context, attrs, defStyleAttr) {

    /**
     * Without a time bar in the controls there is nothing to style.
     */
    fun setStyle(style: PlayerViewStyle) {
        val timeBar = findViewById<DefaultTimeBar>(R.id.exo_progress) ?: return
        timeBar.setPlayedColor(style.playedColor)
        timeBar.setScrubberColor(style.playedColor)
        timeBar.setBufferedColor(style.bufferedColor)
        // DefaultTimeBar takes its scrubber drawable only from XML attributes, so it is set on the
        // field that holds it.
        DefaultTimeBar::class.java.getDeclaredField("scrubberDrawable").apply {
            isAccessible = true
            set(timeBar, style.scrubberDrawable)
        }
        timeBar.invalidate()
    }
}
