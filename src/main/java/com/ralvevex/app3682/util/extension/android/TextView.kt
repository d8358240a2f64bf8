/*
 * Sets text color from a color resource and turns URLs, phones, emails, addresses and bare digit
 * runs into clickable links.
 */
package com.ralvevex.app3682.util.extension.android

import android.text.util.Linkify
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import java.util.regex.Pattern

private const val TEL_SCHEME = "tel:"
/**
 * An optional plus sign, then 10 to 13 digits; a run of 9 digits is not linked.
 */
private val PHONE_NUMBER_PATTERN = Pattern.compile("[+]?[0-9]{10,13}")

var TextView.textColorRes: Int
    /**
     * Write-only: reading throws, since the resource id cannot be recovered from the applied
     * color.
     */
    @ColorRes get() = throw IllegalAccessException("Can't get textColorRes")
    set(@ColorRes colorId) {
        setTextColor(ContextCompat.getColor(context, colorId))
    }

fun TextView.makeTextViewWithHyperlink() {
    Linkify.addLinks(this, Linkify.WEB_URLS
            or Linkify.PHONE_NUMBERS or Linkify.EMAIL_ADDRESSES or Linkify.MAP_ADDRESSES)
    // Also link plain digit sequences as phone numbers, keeping the matched text as-is
    Linkify.addLinks(this, PHONE_NUMBER_PATTERN, TEL_SCHEME, null,
        Linkify.TransformFilter { matcher, _ -> matcher.group() })
}
