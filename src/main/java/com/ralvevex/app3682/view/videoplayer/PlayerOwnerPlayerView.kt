package com.ralvevex.app3682.view.videoplayer

import android.content.Context
import android.net.Uri
import android.util.AttributeSet

import com.ralvevex.app3682.util.videoUrl

import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util

/**
 * A player view that makes its own player for the video it is asked to play and releases it when
 * it leaves the window.
 */
class PlayerOwnerPlayerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                      defStyleAttr: Int = 0)
    : StyleablePlayerView(context, attrs, defStyleAttr) {

    /**
     * Starts the server video of that name; a player made by an earlier call is released first.
     */
    fun play(videoName: String?) {
        releasePlayer()
        val exoPlayer = ExoPlayerFactory.newSimpleInstance(context, DefaultTrackSelector())
        val dataSourceFactory = DefaultDataSourceFactory(context, Util.getUserAgent(context, context.applicationInfo.name))
        val mediaSource = ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(videoUrl(videoName)))
        exoPlayer.prepare(mediaSource)
        exoPlayer.playWhenReady = true
        player = exoPlayer
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        releasePlayer()
    }

    private fun releasePlayer() {
        player?.release()
        player = null
    }
}
