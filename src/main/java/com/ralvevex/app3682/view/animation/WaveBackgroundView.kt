/*
 * Fills a view with a shape whose right edge is a cubic curve that flattens as offset nears 1.
 * Setting offset redraws the view. onDraw rebuilds one reused Path from the coefficient set that
 * bendDirection selects, scales it by width and the cutoff factor, and fills it with the paint
 * that setBackgroundColor recolors.
 */
package com.ralvevex.app3682.view.animation

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

import com.ralvevex.app3682.util.extension.android.isRtl

/**
 * Fractions of the width pulled inward at the top, the two control points and the bottom; this END
 * set keeps the top flush and bends the bottom inward.
 */
internal val RIGHT_BENT_COEFFICIENTS = arrayOf(0f, 0f, 0.19f, 0.33f)

internal val LEFT_BENT_COEFFICIENTS = arrayOf(0.33f, 0.19f, 0f, 0f)

const val ALPHA_FUNCTION_THRESHOLD = 0.9f

/**
 * Stays 0 below the threshold, then rises linearly to 1 at offset 1; with 0.9, an offset of 0.95
 * gives 0.5.
 */
fun cutoffFunction(offset: Float, threshold: Float = ALPHA_FUNCTION_THRESHOLD) = if (offset < threshold) 0f else (offset - threshold) / (1 - threshold)

class WaveBackgroundView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    var offset = 0f
        set(value) {
            field = value
            invalidate()
        }

    var bendDirection = BendDirection.END

    private val path = Path()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }

    init {
        paint.color = Color.CYAN
    }

    override fun setBackgroundColor(color: Int) {
        paint.color = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        with(width.toFloat()) {
            val height = this@WaveBackgroundView.height.toFloat()

            if (isRtl()) {
                canvas.scale(-1f, 1f, this / 2, height / 2)
            }

            // Example: with width 300 and END, a cutoff of 1 puts the bottom at 201, 0.5 puts it
            // at 250.5 and 0 puts it at 300.
            val cutoff = 1 - cutoffFunction(offset)
            val coefficients = if (bendDirection == BendDirection.END) RIGHT_BENT_COEFFICIENTS else LEFT_BENT_COEFFICIENTS
            path.reset()
            path.moveTo(0f, 0f)
            path.lineTo(this - coefficients[0] * this * cutoff, 0f)
            path.cubicTo(
                this - coefficients[1] * this * cutoff,
                height / 3,
                this - coefficients[2] * this * cutoff,
                height / 3 * 2,
                this - coefficients[3] * this * cutoff,
                height
            )
            path.lineTo(0f, height)
            canvas.drawPath(path, paint)
        }
    }

}
