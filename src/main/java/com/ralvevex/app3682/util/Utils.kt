/*
 * Small static helpers for Java callers: a null-or-empty string check, and greying a text field's
 * hint in both of its positions.
 */
package com.ralvevex.app3682.util

import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputLayout
import android.content.res.ColorStateList
import com.ralvevex.app3682.R

object Utils {

    @JvmStatic
    fun isEmptyOrNullString(value: String?): Boolean = value.isNullOrEmpty()

    /**
     * Greys the field's hint, in both its resting and floating positions.
     */
    @JvmStatic
    fun setInputTextLayoutGrey(layout: TextInputLayout) {
        // A single-colour ColorStateList is built once and serves both hint colours, read from the
        // layout's own context.
        val grey = ColorStateList.valueOf(ContextCompat.getColor(layout.context, R.color.battleship_grey_text))
        layout.defaultHintTextColor = grey
        layout.hintTextColor = grey
    }
}
