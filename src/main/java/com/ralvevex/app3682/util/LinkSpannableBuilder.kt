package com.ralvevex.app3682.util

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import androidx.annotation.ColorInt

/**
 * Builds a text with clickable ranges, each drawn in a link colour.
 */
class LinkSpannableBuilder(text: String, @ColorInt private val linkColor: Int) {

    private val spannable = SpannableString(text)

    /**
     * Makes [start, end) clickable; an empty or out-of-text range is skipped.
     */
    fun addLink(start: Int, end: Int, span: ClickableSpan, @ColorInt color: Int = linkColor): LinkSpannableBuilder = apply {
        if (start in 0 until end && end <= spannable.length) {
            spannable.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    fun build(): SpannableString = spannable
}
