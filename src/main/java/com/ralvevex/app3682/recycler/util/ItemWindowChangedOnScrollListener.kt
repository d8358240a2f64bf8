/*
 * Reports the range of fully visible item positions each time scrolling stops. It reports only
 * when that range differs from the last one reported.
 */
package com.ralvevex.app3682.recycler.util

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ItemWindowChangedOnScrollListener(
        val layoutManager: LinearLayoutManager,
        val onItemWindowChanged: (Pair<Int, Int>) -> Unit
) : RecyclerView.OnScrollListener() {

    /**
     * Starts at -1, so the first idle state reports unless no item is fully visible. The layout
     * manager returns NO_POSITION, which is -1, in that case.
     */
    @Volatile
    var previousFirstPosition = -1
    @Volatile
    var previousLastPosition = -1

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        when (newState) {
            RecyclerView.SCROLL_STATE_IDLE -> {
                val currentFirstPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
                val currentLastPosition = layoutManager.findLastCompletelyVisibleItemPosition()
                if (currentFirstPosition != previousFirstPosition
                        || currentLastPosition != previousLastPosition) {
                    // Passes the range as a pair of first and last positions, such as 3 to 7,
                    // before the positions are stored.
                    onItemWindowChanged.invoke(currentFirstPosition to currentLastPosition)
                    previousFirstPosition = currentFirstPosition
                    previousLastPosition = currentLastPosition
                }
            }
        }
    }

}
