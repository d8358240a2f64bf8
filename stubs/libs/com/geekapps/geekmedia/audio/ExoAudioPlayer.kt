// Stand-in for com.geekapps.geekmedia (the app maker's own media library, served nowhere): the audio player AudioView drives, written from the app's callers on the platform MediaPlayer.
package com.geekapps.geekmedia.audio

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.util.Log
import java.util.WeakHashMap

/**
 * Plays one audio source at a time. Like ExoPlayer's playWhenReady, isPlaying() is true from
 * play() or resume() until pause(), stop(), the end of the source or an error, even while the
 * source is still loading.
 */
class ExoAudioPlayer private constructor(private val context: Context) {

    private var mediaPlayer: MediaPlayer? = null
    private var prepared = false
    private var playWhenReady = false

    fun play(source: String) {
        stop()
        val player = MediaPlayer()
        mediaPlayer = player
        playWhenReady = true
        player.setOnPreparedListener {
            if (mediaPlayer === it) {
                prepared = true
                if (playWhenReady) it.start()
            }
        }
        player.setOnCompletionListener { if (mediaPlayer === it) stop() }
        player.setOnErrorListener { mp, what, extra ->
            Log.e(TAG, "cannot play $source: $what/$extra")
            if (mediaPlayer === mp) stop()
            true
        }
        try {
            player.setDataSource(context, Uri.parse(source))
            player.prepareAsync()
        } catch (e: Exception) {
            Log.e(TAG, "cannot play $source", e)
            stop()
        }
    }

    fun pause() {
        playWhenReady = false
        if (prepared) mediaPlayer?.pause()
    }

    fun resume() {
        if (mediaPlayer == null) return
        playWhenReady = true
        if (prepared) mediaPlayer?.start()
    }

    fun stop() {
        mediaPlayer?.release()
        mediaPlayer = null
        prepared = false
        playWhenReady = false
    }

    fun isPlaying(): Boolean = mediaPlayer != null && playWhenReady

    /** In milliseconds. */
    fun getCurrentPosition(): Long = if (prepared) mediaPlayer?.currentPosition?.toLong() ?: 0L else 0L

    companion object {
        private const val TAG = "ExoAudioPlayer"
        private val players = WeakHashMap<Context, ExoAudioPlayer>()

        /** The one player of that context (an activity's message rows share it). */
        @JvmStatic
        fun from(context: Context): ExoAudioPlayer = synchronized(players) {
            players.getOrPut(context) { ExoAudioPlayer(context.applicationContext) }
        }
    }
}
