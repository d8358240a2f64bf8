package com.ralvevex.app3682.util

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import com.ralvevex.app3682.R

/**
 * Backgrounds of the product option pickers: a rounded box for text options and round swatches
 * for colour options. A colour swatch is a LayerDrawable whose R.id.selected_background layer
 * the picker fills with the option's colour; the selected swatches add a ring around it.
 */
private const val TEXT_OPTION_RADIUS_DP = 4f
private const val STROKE_DP = 1f
private const val RING_DP = 2f
private const val RING_INSET_DP = 4f
private const val DISABLED_ALPHA = 80
private val RING_COLOR = Color.BLACK
private val WHITE_SWATCH_STROKE_COLOR = Color.parseColor("#BDBDBD")

private fun Context.oval(fill: Int, strokeColor: Int? = null, strokeDp: Float = STROKE_DP) =
    GradientDrawable().apply {
        shape = GradientDrawable.OVAL
        setColor(fill)
        strokeColor?.let { setStroke(dp2px(resources, strokeDp), it) }
    }

private fun Context.swatch(inner: Drawable, withRing: Boolean): LayerDrawable {
    val layers = if (withRing) arrayOf(oval(Color.TRANSPARENT, RING_COLOR, RING_DP), inner) else arrayOf(inner)
    return LayerDrawable(layers).apply {
        val innerIndex = layers.size - 1
        setId(innerIndex, R.id.selected_background)
        if (withRing) {
            val inset = dp2px(resources, RING_INSET_DP)
            setLayerInset(innerIndex, inset, inset, inset, inset)
        }
    }
}

/**
 * A white rounded box; the picker tints it per state.
 */
fun Context.getNormalDrawable(): Drawable = GradientDrawable().apply {
    cornerRadius = dp2px(resources, TEXT_OPTION_RADIUS_DP).toFloat()
    setColor(Color.WHITE)
}

fun Context.getColorNormalDrawable(): Drawable = swatch(oval(Color.WHITE), false)

fun Context.getColorSelectedColorDrawable(): Drawable = swatch(oval(Color.WHITE), true)

fun Context.getColorNormalWhiteDrawable(): Drawable = swatch(oval(Color.WHITE, WHITE_SWATCH_STROKE_COLOR), false)

fun Context.getColorSelectedWhiteDrawable(): Drawable = swatch(oval(Color.WHITE, WHITE_SWATCH_STROKE_COLOR), true)

fun Context.getColorDisableWhiteDrawable(): Drawable =
    swatch(oval(Color.WHITE, WHITE_SWATCH_STROKE_COLOR), false).apply { alpha = DISABLED_ALPHA }
