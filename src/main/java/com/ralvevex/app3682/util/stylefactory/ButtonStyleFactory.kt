package com.ralvevex.app3682.util.stylefactory

import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.StateListDrawable
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat
import com.ralvevex.app3682.model.settings.brandgradient.BrandGradient
import com.ralvevex.app3682.model.settings.brandgradient.colors
import com.ralvevex.app3682.util.dp2px

private const val SUBSTANCE_RADIUS_DP = 25f
private const val ROUNDED_RADIUS_DP = 24f
private const val BORDERED_RADIUS_DP = 4f
private const val TAB_RADIUS_DP = 8f
private const val STROKE_DP = 1f
private const val SUBSTANCE_STROKE_DP = 2f
private const val PRESSED_ALPHA = 180

private val PRESSED = intArrayOf(android.R.attr.state_pressed)
private val SELECTED = intArrayOf(android.R.attr.state_selected)
private val DEFAULT = intArrayOf()

internal fun roundedShape(resources: Resources, radiusDp: Float): GradientDrawable =
    GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        cornerRadius = dp2px(resources, radiusDp).toFloat()
    }

/**
 * The drawable made by [create], and a fresh one dimmed for the pressed state.
 */
private fun pressable(create: () -> Drawable): StateListDrawable =
    StateListDrawable().apply {
        addState(PRESSED, create().apply { alpha = PRESSED_ALPHA })
        addState(DEFAULT, create())
    }

private fun gradientShape(resources: Resources, gradient: BrandGradient, orientation: GradientDrawable.Orientation,
                          radiusDp: Float): GradientDrawable =
    roundedShape(resources, radiusDp).apply {
        this.orientation = orientation
        colors = gradient.colors()
    }

/**
 * Substance's main button: filled with the brand gradient, dimmed while pressed. A shape drawable
 * resource, when given, supplies the outline instead of the default pill.
 */
@JvmOverloads
fun substanceButtonBg(resources: Resources,
                      gradient: BrandGradient,
                      orientation: GradientDrawable.Orientation = GradientDrawable.Orientation.LEFT_RIGHT,
                      @DrawableRes shapeRes: Int? = null): StateListDrawable =
    pressable {
        val shape = shapeRes?.let { ResourcesCompat.getDrawable(resources, it, null)?.mutate() as? GradientDrawable }
            ?: roundedShape(resources, SUBSTANCE_RADIUS_DP)
        shape.apply {
            this.orientation = orientation
            colors = gradient.colors()
        }
    }

@JvmName("substanceButtonBgOf")
fun Resources.substanceButtonBg(gradient: BrandGradient,
                                orientation: GradientDrawable.Orientation = GradientDrawable.Orientation.LEFT_RIGHT): StateListDrawable =
    substanceButtonBg(this, gradient, orientation)

/**
 * Substance's secondary button: white with a brand-gradient outline, dimmed while pressed.
 */
fun substanceButtonStrokeBg(resources: Resources, gradient: BrandGradient): StateListDrawable =
    pressable {
        val stroke = dp2px(resources, SUBSTANCE_STROKE_DP)
        val inner = roundedShape(resources, SUBSTANCE_RADIUS_DP).apply { setColor(Color.WHITE) }
        LayerDrawable(arrayOf(
            gradientShape(resources, gradient, GradientDrawable.Orientation.LEFT_RIGHT, SUBSTANCE_RADIUS_DP), inner)).apply {
            setLayerInset(1, stroke, stroke, stroke, stroke)
        }
    }

@JvmName("substanceButtonStrokeBgOf")
fun Resources.substanceButtonStrokeBg(gradient: BrandGradient): StateListDrawable = substanceButtonStrokeBg(this, gradient)

/**
 * Substance profile tab: the brand gradient, turning white while selected.
 */
fun substanceTabViewBg(resources: Resources, gradient: BrandGradient, orientation: GradientDrawable.Orientation): Drawable =
    StateListDrawable().apply {
        addState(SELECTED, roundedShape(resources, TAB_RADIUS_DP).apply { setColor(Color.WHITE) })
        addState(DEFAULT, gradientShape(resources, gradient, orientation, TAB_RADIUS_DP))
    }

/**
 * Blueberry's outlined button: white with a brand-coloured border, filled with the brand colour
 * while pressed. Pair it with borderedButtonTextColor.
 */
fun blueberryBorderedButtonBg(resources: Resources, @ColorInt brandColor: Int): StateListDrawable {
    val stroke = dp2px(resources, STROKE_DP)
    return StateListDrawable().apply {
        addState(PRESSED, roundedShape(resources, BORDERED_RADIUS_DP).apply {
            setColor(brandColor)
            setStroke(stroke, brandColor)
        })
        addState(DEFAULT, roundedShape(resources, BORDERED_RADIUS_DP).apply {
            setColor(Color.WHITE)
            setStroke(stroke, brandColor)
        })
    }
}

/**
 * Brand-coloured text that turns white while pressed.
 */
fun borderedButtonTextColor(@ColorInt brandColor: Int): ColorStateList =
    ColorStateList(arrayOf(PRESSED, DEFAULT), intArrayOf(Color.WHITE, brandColor))

fun filledRoundedButtonBg(resources: Resources, @ColorInt color: Int): Drawable =
    roundedShape(resources, ROUNDED_RADIUS_DP).apply { setColor(color) }

/**
 * Sets the button's fill, border and text colours in one go.
 */
fun TextView.colorizeButtonComponentsBg(@ColorInt backgroundColor: Int, @ColorInt strokeColor: Int, @ColorInt textColor: Int) {
    background = roundedShape(resources, BORDERED_RADIUS_DP).apply {
        setColor(backgroundColor)
        setStroke(dp2px(resources, STROKE_DP), strokeColor)
    }
    setTextColor(textColor)
}
