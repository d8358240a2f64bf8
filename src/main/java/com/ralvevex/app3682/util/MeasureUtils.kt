package com.ralvevex.app3682.util

import android.content.res.Resources
import android.util.TypedValue
import kotlin.random.Random

/**
 * Density-independent pixels to whole pixels, e.g. 20dp at density 2.0 gives 40.
 */
fun dp2px(resources: Resources, dp: Float): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics).toInt()

fun dp2px(resources: Resources, dp: Int): Int = dp2px(resources, dp.toFloat())

/**
 * A random size between minDp and maxDp (both included), in pixels.
 */
fun Resources.randomPxSize(minDp: Int, maxDp: Int): Int = dp2px(this, Random.nextInt(minDp, maxDp + 1))
