/*
 * Recolors drawables, either a gradient's stroke or the whole image through a source-in color
 * filter.
 */
package com.ralvevex.app3682.util.extension.android

import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

fun Drawable.colorizeBackgroundDrawableStroke(color: Int) =
    (this as GradientDrawable).let {
        // mutate stops the stroke change from reaching drawables that share this state.
        it.mutate()
        it.setStroke(2, color)
    }

fun Drawable.colorizeDrawable(color: Int) =
    this.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN)

@JvmName("colorizeDrawableOf")
fun colorizeDrawable(drawable: Drawable, color: Int) = drawable.colorizeDrawable(color)
