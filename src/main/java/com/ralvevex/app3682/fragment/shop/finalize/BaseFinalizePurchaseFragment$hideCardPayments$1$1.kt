/*
 * Runnable that hides the view it holds through setVisible(false) each time it runs.
 */
package com.ralvevex.app3682.fragment.shop.finalize

import android.view.View
import com.ralvevex.app3682.util.extension.android.setVisible

internal class HideViewRunnable(private val view: View) : Runnable {

    override fun run() {
        view.setVisible(false)
    }
}
