/*
 * Shows an indefinite snackbar carrying an error message and a white "try again" action that calls
 * the given listener. The text comes from the resource id first, then the supplied message, then a
 * generic server-error string. After the first layout pass its coordinator behavior is cleared.
 */
package com.ralvevex.app3682.util

import android.graphics.Color
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.ralvevex.app3682.R
import com.google.android.material.snackbar.Snackbar

fun showSnackbar(view: View, @StringRes errorId: Int?, errorMsg: String?, onClickListener: (View) -> Unit) {
    val context = view.context
    // Precedence: errorId wins even if errorMsg is set; a null or empty errorMsg with no id uses
    // the generic string.
    val errorText = if (errorId != null) context.getString(errorId)
    else if (errorMsg.isNullOrEmpty()) context.getString(R.string.ERROR_AN_INTERNAL_SERVER_ERROR)
    else errorMsg

    // LENGTH_INDEFINITE keeps it on screen until dismissed or replaced.
    val snackbar = Snackbar.make(view, errorText, Snackbar.LENGTH_INDEFINITE)
            .setActionTextColor(Color.WHITE)
    snackbar.setAction(R.string.TRY_AGAIN) { onClickListener(it) }

    val snackbarView = snackbar.view
    val textView = snackbarView.findViewById<TextView>(R.id.snackbar_text)
    textView.setTextColor(Color.WHITE)
    snackbar.show()

    // Drop the coordinator behavior once laid out so the snackbar can't be swiped away
    snackbar.view.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            // Removed first so this runs once; returning true lets the frame draw.
            snackbar.view.viewTreeObserver.removeOnPreDrawListener(this)
            if (snackbar.view.layoutParams is CoordinatorLayout.LayoutParams) {
                val param = snackbar.view.layoutParams as CoordinatorLayout.LayoutParams
                param.behavior = null
            }
            return true
        }
    })
}

/**
 * Both functions compile to static methods taking (View, Integer, String, Function1), so a
 * distinct JVM name avoids a signature clash.
 */
@JvmName("showSnackbarOf")
fun View.showSnackbar(@StringRes errorId: Int?, errorMsg: String?, onClickListener: (View) -> Unit) =
    showSnackbar(this, errorId, errorMsg, onClickListener)
