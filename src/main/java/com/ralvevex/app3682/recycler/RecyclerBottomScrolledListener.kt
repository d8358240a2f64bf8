/*
 * Runs a callback on a scroll event when the last item is on screen. It adds the first visible
 * position to the number of attached children and compares the sum with the adapter's item count.
 */
package com.ralvevex.app3682.recycler

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class RecyclerBottomScrolledListener(private val layoutManager: LinearLayoutManager, private val listener: BottomScrolledListener) : RecyclerView.OnScrollListener() {
    interface BottomScrolledListener {
        fun onScrolled()
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val visibleItemCount = layoutManager.childCount
        val totalItemCount = layoutManager.itemCount
        val pastVisibleItems = layoutManager.findFirstVisibleItemPosition()
        // Example: with 20 items, 3 children and first visible position 17, the sum is 20 >= 20,
        // so the callback fires. It fires again on every later scroll event while the end stays
        // visible.
        if(pastVisibleItems + visibleItemCount >= totalItemCount)
            listener.onScrolled()
    }
}
