/*
 * Runs a callback on each scroll event in which the adapter's last item is visible. It works with
 * either a linear or a staggered grid layout manager. The last visible position comes from the
 * layout manager's own query, and any other manager type makes the first scroll event throw.
 */
package com.ralvevex.app3682.recycler

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class RecyclerOverScrollListener(private val layoutManager: RecyclerView.LayoutManager, private val onOverScrollListener: () -> Unit) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val totalItemCount = layoutManager.itemCount
        // With 20 items the callback runs once position 19 is visible, and again on every later
        // scroll event while it stays visible.
        if (getLastVisiblePosition(layoutManager) >= totalItemCount - 1) {
            onOverScrollListener.invoke()
        }
    }

    /**
     * A staggered grid reports one last-visible position per span, and the largest of them is
     * used.
     */
    private fun getLastVisiblePosition(layoutManager: RecyclerView.LayoutManager) = when(layoutManager) {
        is LinearLayoutManager -> layoutManager.findLastVisibleItemPosition()
        is StaggeredGridLayoutManager -> layoutManager.findLastVisibleItemPositions(null).max()!!
        else -> throw IllegalArgumentException("Only LinearLayoutManager and StaggeredGridLayoutManager are supported yet. " +
                "But got ${layoutManager.javaClass.simpleName}")
    }
}
