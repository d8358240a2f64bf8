/*
 * Draws one numbered step as a circular text view outlined in the brand colour, followed by a
 * short horizontal line in the same colour. The ring is a GradientDrawable kept as a field. This
 * lets setStepSelected fill it in place and switch the number to white, without rebuilding the
 * view. setDividerVisibility shows or hides the connecting line.
 */
package com.ralvevex.app3682.view.questions

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.ColorInt

import com.ralvevex.app3682.util.extension.android.setVisible

/**
 * One step of the questionnaire progress: its number in a brand-coloured ring and a line towards
 * the next step. A completed step gets a filled circle.
 */
@SuppressLint("ViewConstructor")
class StepView(context: Context, @ColorInt private val brandColor: Int) : LinearLayout(context) {

    private val density = resources.displayMetrics.density
    /**
     * The stroke width is converted to pixels: 2 dp is 6 px at density 3.0. The transparent fill
     * leaves only the ring showing until setStepSelected fills it.
     */
    private val circle = GradientDrawable().apply {
        shape = GradientDrawable.OVAL
        setStroke((STROKE_DP * density).toInt(), brandColor)
        setColor(Color.TRANSPARENT)
    }
    private val numberTv = TextView(context).apply {
        gravity = Gravity.CENTER
        background = circle
        setTextColor(brandColor)
    }
    private val divider = View(context).apply { setBackgroundColor(brandColor) }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val circleSize = (CIRCLE_DP * density).toInt()
        addView(numberTv, LayoutParams(circleSize, circleSize))
        // The line is as thick as the ring's stroke. At density 2.0 it measures 48 by 4 px.
        addView(divider, LayoutParams((DIVIDER_WIDTH_DP * density).toInt(), (STROKE_DP * density).toInt()))
    }

    fun setStepNumber(number: Int) {
        numberTv.text = number.toString()
    }

    fun setDividerVisibility(isVisible: Boolean) {
        divider.setVisible(isVisible)
    }

    fun setStepSelected() {
        circle.setColor(brandColor)
        numberTv.setTextColor(Color.WHITE)
    }

    companion object {
        private const val CIRCLE_DP = 28
        private const val STROKE_DP = 2
        private const val DIVIDER_WIDTH_DP = 24
    }
}
