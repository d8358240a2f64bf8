/*
 * Keeps a content view above the soft keyboard by bottom-padding it with the screen height that
 * the visible window frame loses. The layout listener is registered on construction, disable
 * removes it, and enable adds it again. A companion helper hides the keyboard for the focused
 * view.
 */
package com.ralvevex.app3682.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager

@SuppressLint("ObsoleteSdkInt")
class AdjustKeyboardUtil(act: Activity, private val contentView: View) {

    private val decorView: View = act.window.decorView

    // Pads the content view by the height the keyboard takes from the visible frame
    private val onGlobalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        val r = Rect()
        decorView.getWindowVisibleDisplayFrame(r)
        // For example, with heightPixels 1920 and an open keyboard leaving r.bottom at 1100, the
        // padding becomes 820. When the keyboard closes, r.bottom is 1920 and the padding drops to
        // 0.
        val heightDiff = decorView.context.resources.displayMetrics.heightPixels - r.bottom
        if (heightDiff != 0) {
            // Padding is set only when it changes, because setPadding requests a new layout, which
            // would fire this listener again.
            if (contentView.paddingBottom != heightDiff) {
                // The left, top and right padding are also forced to zero.
                contentView.setPadding(0, 0, 0, heightDiff)
            }
        } else {
            if (contentView.paddingBottom != 0) {
                contentView.setPadding(0, 0, 0, 0)
            }
        }
    }

    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            decorView.viewTreeObserver.addOnGlobalLayoutListener(onGlobalLayoutListener)
        }
    }

    fun enable() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            decorView.viewTreeObserver.addOnGlobalLayoutListener(onGlobalLayoutListener)
        }
    }

    fun disable() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            decorView.viewTreeObserver.removeOnGlobalLayoutListener(onGlobalLayoutListener)
        }
    }

    companion object {

        /**
         * Helper to hide the keyboard
         *
         * @param act the activity
         */
        fun hideKeyboard(act: Activity?) {
            // Returns without doing anything if the activity is null or no view has focus.
            val currentFocus = act?.currentFocus ?: return
            val inputMethodManager = act.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(currentFocus.windowToken, 0)
        }
    }
}
