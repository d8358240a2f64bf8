package com.ralvevex.app3682.util.stylefactory

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import androidx.annotation.ColorInt
import com.ralvevex.app3682.util.dp2px

private const val CHECKBOX_SIZE_DP = 20f
private const val CHECKBOX_RADIUS_DP = 3f
private const val CHECKBOX_STROKE_DP = 2f
private val UNCHECKED_COLOR = Color.parseColor("#BDBDBD")
private val CHECKED = intArrayOf(android.R.attr.state_checked)
private val DEFAULT = intArrayOf()

private fun checkboxStates(context: Context, @ColorInt color: Int, shapeOf: () -> GradientDrawable): StateListDrawable {
    val res = context.resources
    val size = dp2px(res, CHECKBOX_SIZE_DP)
    val stroke = dp2px(res, CHECKBOX_STROKE_DP)
    return StateListDrawable().apply {
        addState(CHECKED, shapeOf().apply {
            setSize(size, size)
            setColor(color)
            setStroke(stroke, color)
        })
        addState(DEFAULT, shapeOf().apply {
            setSize(size, size)
            setColor(Color.TRANSPARENT)
            setStroke(stroke, UNCHECKED_COLOR)
        })
    }
}

/**
 * A circle, grey-outlined when unchecked and filled with the colour when checked.
 */
fun roundCheckbox(context: Context, @ColorInt color: Int): StateListDrawable =
    checkboxStates(context, color) { GradientDrawable().apply { shape = GradientDrawable.OVAL } }

@JvmName("roundCheckboxOf")
fun Context.roundCheckbox(@ColorInt color: Int): StateListDrawable = roundCheckbox(this, color)

/**
 * A small rounded square, grey-outlined when unchecked and filled with the colour when checked.
 */
fun Context.rectangleCheckbox(@ColorInt color: Int): StateListDrawable =
    checkboxStates(this, color) { roundedShape(resources, CHECKBOX_RADIUS_DP) }
