package com.ralvevex.app3682.testing

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * Drives the app as its host would: runs the main looper (its clock advancing) while the
 * replacement server answers on other threads, and opens the activities the app starts.
 */
object Drive {

    /**
     * Frames come only as the looper's clock moves (16 ms apart), so the app's endless
     * animations (progress spinners) cannot keep an idle looper busy forever.
     */
    fun framesFollowTheClock() {
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
    }

    /** Runs the main looper until [done] holds; false after [timeoutMs] of real time. */
    fun until(timeoutMs: Long = 15_000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return true
            if (System.currentTimeMillis() > end) return false
            Thread.sleep(10)
        }
    }

    /** Runs the main looper for [ms] of real time, answering whatever arrives. */
    fun settle(ms: Long = 1_500) {
        until(ms) { false }
    }

    /**
     * Runs [recreation], which recreates an activity: Robolectric's recreate then waits for a
     * frame that paused frames never bring, which ends in a NullPointerException from
     * windowFocusChanged after the new activity is resumed.
     */
    fun recreating(recreation: () -> Unit) {
        try {
            recreation()
        } catch (e: NullPointerException) {
            if (e.stackTrace.none { it.methodName == "windowFocusChanged" }) throw e
        }
    }

    /** The intent of the next activity the app starts, or null when none starts in time. */
    fun nextStarted(timeoutMs: Long = 15_000): Intent? {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var intent: Intent? = null
        until(timeoutMs) { app.nextStartedActivity?.also { intent = it } != null }
        return intent
    }

    /** Creates, starts and resumes the activity [intent] names, as the system would. */
    @Suppress("UNCHECKED_CAST")
    fun launch(intent: Intent): Activity {
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /**
     * The texts that a user sees on [root]: every shown TextView that holds text (with
     * [shownOnly] false, also those of views laid out but hidden, such as a closed drawer).
     */
    fun texts(root: View, shownOnly: Boolean = true): List<String> {
        if (shownOnly && !root.isShown) return emptyList()
        if (root is TextView) return listOfNotNull(root.text?.toString()?.trim()?.takeIf { it.isNotEmpty() })
        if (root !is ViewGroup) return emptyList()
        return (0 until root.childCount).flatMap { texts(root.getChildAt(it), shownOnly) }
    }

    /** The first view under [view] (itself included) that [match]es. */
    fun find(view: View, match: (View) -> Boolean): View? {
        if (match(view)) return view
        if (view !is ViewGroup) return null
        return (0 until view.childCount).asSequence().mapNotNull { find(view.getChildAt(it), match) }.firstOrNull()
    }

    /** Draws [activity]'s window into a PNG file. */
    fun screenshot(activity: Activity, file: File) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
