/*
 * Returns the field's current text with leading and trailing whitespace removed.
 */
package com.ralvevex.app3682.util.extension.android

import android.widget.EditText

fun EditText.trimmedText(): String = text.toString().trim()
