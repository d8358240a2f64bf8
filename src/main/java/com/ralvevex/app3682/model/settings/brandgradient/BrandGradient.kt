package com.ralvevex.app3682.model.settings.brandgradient

import com.ralvevex.app3682.util.parseColor

/**
 * The brand's two gradient colours as "#rrggbb" strings.
 */
data class BrandGradient(val startColor: String, val endColor: String)

/**
 * The colours as GradientDrawable takes them, start first.
 */
fun BrandGradient.colors(): IntArray = intArrayOf(parseColor(startColor), parseColor(endColor))
