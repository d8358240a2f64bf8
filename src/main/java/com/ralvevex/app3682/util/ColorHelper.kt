package com.ralvevex.app3682.util

import android.graphics.Color

private const val PREFIX = "#"

/**
 * A four-character value has each digit doubled, so "#abc" becomes "#aabbcc". Values
 * without "#" give LTGRAY, and Color.parseColor throws on other unknown formats.
 */
fun parseColor(color: String): Int {
    if (color.startsWith(PREFIX)) {
        val parsedColor = if (color.length == 4) getNewColor(color) else color
        return Color.parseColor(parsedColor)
    }
    return Color.LTGRAY
}

private fun getNewColor(color: String): String {
    val withoutHash = color.replace(PREFIX, "")
    return PREFIX + withoutHash.map { "$it$it" }.joinToString("")
}

@JvmName("parseColorOf")
fun String.parseColor(): Int = parseColor(this)
