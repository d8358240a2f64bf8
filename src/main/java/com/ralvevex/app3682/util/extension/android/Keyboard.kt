/*
 * Opens or closes the soft keyboard for a view through the InputMethodManager system service.
 */
package com.ralvevex.app3682.util.extension.android

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Focuses this view and opens the soft keyboard for it.
 */
fun View.showKeyboard() {
    // Focus comes first so that the input method has a focused view to serve.
    requestFocus()
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

@JvmName("showKeyboardFor")
fun showKeyboard(view: View) = view.showKeyboard()

fun View.hideKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // The flags are 0, so no hide conditions are applied.
    imm.hideSoftInputFromWindow(windowToken, 0)
}
