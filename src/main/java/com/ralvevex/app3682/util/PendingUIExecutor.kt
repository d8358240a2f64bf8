package com.ralvevex.app3682.util

import android.os.Handler
import android.os.Looper

/**
 * Runs an action on the main thread after a fixed delay, e.g. once a button's morphing animation
 * has ended. A new action replaces the one still waiting.
 */
class PendingUIExecutor(private val delayMillis: Long) {

    constructor(delayMillis: Int) : this(delayMillis.toLong())

    private val handler = Handler(Looper.getMainLooper())
    private var pending: Runnable? = null

    fun runPending(action: () -> Unit) {
        cancel()
        val runnable = Runnable {
            pending = null
            action()
        }
        pending = runnable
        handler.postDelayed(runnable, delayMillis)
    }

    fun cancel() {
        pending?.let { handler.removeCallbacks(it) }
        pending = null
    }
}
