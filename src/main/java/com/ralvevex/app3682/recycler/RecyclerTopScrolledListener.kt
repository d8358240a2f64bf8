/*
 * Runs a callback on a scroll event when the last visible position plus the number of attached
 * children reaches the adapter's item count.
 */
package com.ralvevex.app3682.recycler

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class RecyclerTopScrolledListener(private val layoutManager: LinearLayoutManager, private val listener: TopScrolledListener) : RecyclerView.OnScrollListener() {
    interface TopScrolledListener {
        fun onScrolled()
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val visibleItemCount = layoutManager.childCount
        val totalItemCount = layoutManager.itemCount
        val pastVisibleItems = layoutManager.findLastVisibleItemPosition()
        // Example: with 20 items and 5 children, a last visible position of 15 gives 20 >= 20 and
        // fires, while 14 gives 19 and does not.
        if(pastVisibleItems + visibleItemCount >= totalItemCount)
            listener.onScrolled()
    }
}
