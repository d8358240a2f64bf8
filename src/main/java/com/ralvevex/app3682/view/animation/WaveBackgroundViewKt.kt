@file:JvmName("WaveBackgroundViewKt")

package com.ralvevex.app3682.view.animation

internal val RIGHT_BENT_COEFFICIENTS = arrayOf(0f, 0f, 0.19f, 0.33f)

internal val LEFT_BENT_COEFFICIENTS = arrayOf(0.33f, 0.19f, 0f, 0f)

const val ALPHA_FUNCTION_THRESHOLD = 0.9f

/**
 * Maps threshold..1 onto 0..1, e.g. 0.95 gives 0.5. Anything below gives 0.
 */
fun cutoffFunction(offset: Float, threshold: Float = ALPHA_FUNCTION_THRESHOLD) = if (offset < threshold) 0f else (offset - threshold) / (1 - threshold)
