/*
 * Shows a voice message as a play/pause button, a looping Lottie animation and an mm:ss time, and
 * drives an ExoAudioPlayer that other views may share through a three-state machine. Taps take
 * STOPPED to PLAYING with play(source), PLAYING to PAUSED with pause, and PAUSED back to PLAYING
 * with resume, and the click listener is told before playback starts. While PLAYING, a runnable
 * posted on this view polls the player every 250 ms and returns to the stopped look once the
 * player stops reporting playback.
 */
package com.ralvevex.app3682.view.audioplayer

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.RawRes

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.geekapps.geekmedia.audio.ExoAudioPlayer

import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * A voice message: play/pause button, a voice animation that runs while playing and the playback
 * time. Several views may share one player; only the view that started it stops or pauses it.
 */
class AudioView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                          defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    interface OnPlayPauseClickListener {
        fun onPlayPauseClicked(audioView: AudioView)
    }

    /**
     * Kept per view rather than read from the player, so views sharing one player each know
     * whether the playback is theirs.
     */
    private enum class State { STOPPED, PLAYING, PAUSED }

    private val playButton = ImageView(context)
    private val animationView = LottieAnimationView(context)
    private val durationTv = TextView(context)

    private var player: ExoAudioPlayer? = null
    private var source: String? = null
    private var state = State.STOPPED
    private var onPlayPauseClickListener: OnPlayPauseClickListener? = null

    /**
     * Reposts itself only while this view is PLAYING and the player reports playback, so each
     * polling chain ends by itself.
     */
    private val progressUpdater = object : Runnable {
        override fun run() {
            val player = player ?: return
            if (state != State.PLAYING) return
            if (!player.isPlaying()) {
                // Reached the end of the file, or another view took the player.
                showStopped()
                return
            }
            showTime(player.getCurrentPosition())
            postDelayed(this, PROGRESS_UPDATE_INTERVAL_MS)
        }
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        playButton.setImageResource(android.R.drawable.ic_media_play)
        // The voice animation loops for as long as playback lasts, and showPaused and showStopped
        // halt it.
        animationView.repeatCount = LottieDrawable.INFINITE
        addView(playButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        // A width of 0 with weight 1 gives the animation all the space left between the button and
        // the time.
        addView(animationView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(durationTv, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        showTime(0)
        playButton.setOnClickListener { onPlayPauseClicked() }
    }

    fun setPlayer(player: ExoAudioPlayer) {
        this.player = player
    }

    fun setPlayingFileSource(source: String?) {
        this.source = source
    }

    fun setOnPlayPauseClickListener(listener: OnPlayPauseClickListener) {
        onPlayPauseClickListener = listener
    }

    fun setDurationViewTextColor(@ColorInt color: Int) {
        durationTv.setTextColor(color)
    }

    fun setPlayButtonColor(@ColorInt color: Int) {
        playButton.setColorFilter(color, PorterDuff.Mode.SRC_IN)
    }

    fun setLottieAnimation(@RawRes animationRes: Int) {
        animationView.setAnimation(animationRes)
    }

    /**
     * Stops this view's playback, if it has any, and shows the start state.
     */
    fun stop() {
        // Only a view that started or paused playback stops the player, so a stopped view cannot
        // cut off another view's sound.
        if (state != State.STOPPED) {
            player?.stop()
        }
        showStopped()
    }

    private fun onPlayPauseClicked() {
        // Taps are ignored until a player and a non-null source are set.
        val player = player ?: return
        val source = source ?: return
        when (state) {
            State.PLAYING -> {
                player.pause()
                state = State.PAUSED
                showPaused()
            }
            State.PAUSED -> {
                // Told first, so the owner can stop whatever else is playing.
                onPlayPauseClickListener?.onPlayPauseClicked(this)
                player.resume()
                showPlaying()
            }
            State.STOPPED -> {
                onPlayPauseClickListener?.onPlayPauseClicked(this)
                player.play(source)
                showPlaying()
            }
        }
    }

    private fun showPlaying() {
        state = State.PLAYING
        playButton.setImageResource(android.R.drawable.ic_media_pause)
        animationView.playAnimation()
        // Drops any queued update first, so a repeated call still leaves a single 250 ms polling
        // chain.
        removeCallbacks(progressUpdater)
        postDelayed(progressUpdater, PROGRESS_UPDATE_INTERVAL_MS)
    }

    /**
     * Leaves state unchanged, because callers set PAUSED or STOPPED themselves.
     */
    private fun showPaused() {
        removeCallbacks(progressUpdater)
        playButton.setImageResource(android.R.drawable.ic_media_play)
        animationView.pauseAnimation()
    }

    private fun showStopped() {
        state = State.STOPPED
        showPaused()
        // Rewinds the animation to its first frame.
        animationView.progress = 0f
        showTime(0)
    }

    private fun showTime(positionMs: Long) {
        val minutes = TimeUnit.MILLISECONDS.toMinutes(positionMs)
        // Minutes are not wrapped at 60: 125000 ms gives 2 and 5, shown as 02:05, and 3600000 ms
        // shows 60:00.
        val seconds = TimeUnit.MILLISECONDS.toSeconds(positionMs) % 60
        // Locale.US keeps the digits ASCII whatever the device language.
        durationTv.text = String.format(Locale.US, "%02d:%02d", minutes, seconds)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Picks the time up again after onDetachedFromWindow stopped it mid-play.
        if (state == State.PLAYING) post(progressUpdater)
    }

    override fun onDetachedFromWindow() {
        // Stops polling while off screen, but playback itself keeps running.
        removeCallbacks(progressUpdater)
        super.onDetachedFromWindow()
    }

    companion object {
        private const val PROGRESS_UPDATE_INTERVAL_MS = 250L
    }
}
