/*
 * Two ways to flag a field as required by appending " *": a TextInputLayout gets the mark in its
 * hint, and a TextView gets it as its own coloured span so the label itself keeps its colour. The
 * public label helpers pick black or red and share one private routine. Each call appends again,
 * so a label marked twice shows two marks.
 */
package com.ralvevex.app3682.util

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.annotation.ColorInt
import com.google.android.material.textfield.TextInputLayout

private const val MANDATORY_MARK = " *"

/**
 * Marks the fields as required by adding an asterisk to their hints.
 */
fun TextInputLayout.showInputsLayoutAsMandatory(vararg others: TextInputLayout) {
    (listOf(this) + others).forEach { it.hint = "${it.hint ?: ""}$MANDATORY_MARK" }
}

/**
 * The distinct JVM name keeps Java callers apart from the extension above, which compiles to a
 * same-named static method.
 */
@JvmName("showInputsLayoutsAsMandatory")
fun showInputsLayoutAsMandatory(vararg layouts: TextInputLayout) {
    // Each layout is handled alone through the extension with no others, so each gets exactly one
    // mark; a null hint becomes just " *".
    layouts.forEach { it.showInputsLayoutAsMandatory() }
}

/**
 * Adds a black asterisk to each label.
 */
fun showTextViewsAsMandatoryBlack(vararg textViews: TextView) = showTextViewsAsMandatory(Color.BLACK, textViews)

/**
 * Adds a red asterisk to each label.
 */
fun showTextViewsAsMandatoryRed(vararg textViews: TextView) = showTextViewsAsMandatory(Color.RED, textViews)

private fun showTextViewsAsMandatory(@ColorInt color: Int, textViews: Array<out TextView>) {
    textViews.forEach {
        val text = SpannableStringBuilder(it.text).append(MANDATORY_MARK)
        // The span covers only the mark's two characters, e.g. "Name" becomes "Name *" of length 6
        // and only 4..6 is coloured.
        text.setSpan(ForegroundColorSpan(color), text.length - MANDATORY_MARK.length, text.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        it.text = text
    }
}
