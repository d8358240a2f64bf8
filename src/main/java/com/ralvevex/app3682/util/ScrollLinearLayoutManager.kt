/*
 * A LinearLayoutManager whose horizontal scrolling can be switched off at runtime by clearing
 * isScrollEnabled; vertical scrolling is unaffected.
 */
package com.ralvevex.app3682.util

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

class ScrollLinearLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean) :
        LinearLayoutManager(context, orientation, reverseLayout) {

    var isScrollEnabled = true

    override fun canScrollHorizontally(): Boolean {
        return isScrollEnabled && super.canScrollHorizontally()
    }
}
