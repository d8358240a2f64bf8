/*
 * Applies a brand colour to any number of buttons. Circular progress buttons are switched to
 * indeterminate progress mode and given a filled style. Plain buttons have their current
 * background drawable tinted through colorizeDrawable. With no buttons passed, nothing happens.
 */
package com.ralvevex.app3682.util

import android.widget.Button
import com.ralvevex.app3682.util.extension.android.colorizeDrawable
import com.ralvevex.app3682.view.cpb.CircularProgressButton

fun colorizeCircularButtons(brandColor: Int, vararg progressButtons: CircularProgressButton) {
    progressButtons.forEach {
        it.setIndeterminateProgressMode(true)
        it.setFilledStyle(brandColor)
    }
}

fun colorizeButtons(brandColor: Int, vararg buttons: Button) {
    buttons.forEach {
        val background = it.background
        colorizeDrawable(background, brandColor)
    }
}
