package com.ralvevex.app3682.util.extension.view

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * Stops the refresh animation and drops the spinner left on screen when a fragment's view goes
 * away mid-refresh.
 */
fun SwipeRefreshLayout.destroy() {
    isRefreshing = false
    clearAnimation()
}

@JvmName("destroyLayout")
fun destroy(refreshLayout: SwipeRefreshLayout) = refreshLayout.destroy()
