/*
 * Fails when the TextView text is empty, setting the TextView's own error and focusing it.
 * Whitespace-only text counts as non-empty.
 */
package com.ralvevex.app3682.util.validation

import android.widget.TextView
import androidx.annotation.StringRes

class EmptyTextViewValidator(
    private val tv: TextView,
    @StringRes private val errorMsgId: Int
) : BaseValidator {

    private val errorMsgString by lazy { tv.resources.getString(errorMsgId) }

    override fun isValid(): Boolean =
        if (tv.text.isEmpty()) {
            tv.error = errorMsgString
            tv.requestFocus()
            false
        } else {
            true
        }
}
