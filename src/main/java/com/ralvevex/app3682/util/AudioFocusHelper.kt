/*
 * Requests and releases media audio focus for a Kotlin lambda. It uses AudioFocusRequest on
 * Android O and later, and the stream-based calls before that. The shared focusListeners map
 * remembers the platform listener made for each lambda, so abandoning focus hands the platform the
 * same listener object that was registered. Callers must therefore pass the same lambda instance
 * to both functions.
 */
package com.ralvevex.app3682.util

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build

/**
 * This map is shared at file level by every caller and is keyed by lambda equality.
 */
private val focusListeners = HashMap<(Int) -> Unit, AudioManager.OnAudioFocusChangeListener>()

fun requestAudioFocus(context: Context, onAudioFocusChangeListener: (Int) -> Unit) {
    val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    // Repeated requests with the same lambda reuse one platform listener.
    val listener = focusListeners.getOrPut(onAudioFocusChangeListener) {
        AudioManager.OnAudioFocusChangeListener { audioFocusChange -> onAudioFocusChangeListener(audioFocusChange) }
    }
    val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val attributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build()
        val request = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                .setOnAudioFocusChangeListener(listener)
                .setAcceptsDelayedFocusGain(false)
                .setWillPauseWhenDucked(true)
                .setAudioAttributes(attributes)
                .build()
        audioManager.requestAudioFocus(request)
    } else {
        audioManager.requestAudioFocus(
                listener,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN)
    }
    // The callback is also told the outcome right away: GRANTED maps to GAIN, and any other result
    // maps to LOSS.
    onAudioFocusChangeListener(if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) AudioManager.AUDIOFOCUS_GAIN else AudioManager.AUDIOFOCUS_LOSS)
}

fun abandonAudioFocus(context: Context, onAudioFocusChangeListener: (Int) -> Unit) {
    val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    // The entry is removed here, so a later request builds a fresh wrapper.
    val listener = focusListeners.remove(onAudioFocusChangeListener)
            ?: AudioManager.OnAudioFocusChangeListener { audioFocusChange -> onAudioFocusChangeListener(audioFocusChange) }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val attributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build()
        // Built with the same listener and attributes as the request, which the platform uses to
        // identify what to abandon.
        val request = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                .setOnAudioFocusChangeListener(listener)
                .setAcceptsDelayedFocusGain(false)
                .setWillPauseWhenDucked(true)
                .setAudioAttributes(attributes)
                .build()
        audioManager.abandonAudioFocusRequest(request)
    } else {
        audioManager.abandonAudioFocus(listener)
    }
}
