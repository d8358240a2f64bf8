/*
 * Kotlin extensions for showing and hiding views and for setting colours from resources. The
 * @JvmName annotations give each extension a distinct static name, so Java callers can use them
 * alongside the Kotlin forms.
 */
package com.ralvevex.app3682.util.extension.android

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes

/**
 * VISIBLE for true, GONE for false.
 */
infix fun View.setVisible(isVisible: Boolean) {
    this.isVisible = isVisible
}

@JvmName("setViewVisible")
fun setVisible(view: View, isVisible: Boolean) = view.setVisible(isVisible)

/**
 * A read-write form of the same flag, so Kotlin callers can write view.visible = false.
 */
var View.visible: Boolean
    get() = isVisible
    @JvmName("setVisibleValue")
    set(value) {
        isVisible = value
    }

/**
 * Delegates to an activity property on the view.
 */
fun View.getActivity(): Activity = activity

/**
 * Takes a colour resource id, not a colour int.
 */
fun View.setBackgroundColorRes(@ColorRes colorId: Int) {
    backgroundColorRes = colorId
}

fun TextView.setTextColorRes(@ColorRes colorId: Int) {
    textColorRes = colorId
}

@JvmName("isViewVisible")
fun View.isVisible(): Boolean = isVisible
