/*
 * Base for list screens that load the next page when the list is scrolled. A
 * RecyclerBottomScrolledListener made by getRecyclerListener calls onScrolled. onScrolled asks the
 * subclass through isNeedToLoadMore, then shows the progress bar and calls loadMoreItems. Later
 * hideLoading hides the bar after a delay. showLoading and hideLoading share one Handler and
 * runnable, so a new load cancels a pending hide. pbLoading is only assigned in onViewCreated, so
 * these calls need the view to exist first.
 */
package com.ralvevex.app3682.fragment

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager

import com.ralvevex.app3682.R
import com.ralvevex.app3682.base.fragment.BaseFragment
import com.ralvevex.app3682.recycler.RecyclerBottomScrolledListener
import com.ralvevex.app3682.recycler.RecyclerTopScrolledListener
import com.ralvevex.app3682.util.extension.android.isVisible
import com.ralvevex.app3682.util.extension.android.setVisible

abstract class BasePaginationListFragment : BaseFragment(), BasePaginationListView,
    RecyclerBottomScrolledListener.BottomScrolledListener,
    RecyclerTopScrolledListener.TopScrolledListener {

    private lateinit var pbLoading: ProgressBar

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment, and
     * the delayed hide runs there.
     */
    private val loadingHandler = Handler()
    private val hideLoadingRunnable = Runnable { pbLoading.setVisible(false) }

    @LayoutRes
    protected abstract fun getLayoutResId(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
            = inflater.inflate(getLayoutResId(), container, false)

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout from getLayoutResId must contain a ProgressBar with id pb_loading.
        pbLoading = view.findViewById(R.id.pb_loading)
    }

    protected fun getRecyclerListener(layoutManager: LinearLayoutManager, listener: RecyclerBottomScrolledListener.BottomScrolledListener)
            = RecyclerBottomScrolledListener(layoutManager, listener)

    override fun onScrolled() {
        if (isNeedToLoadMore()) {
            showLoading()
            loadMoreItems()
        }
    }

    protected abstract fun isNeedToLoadMore(): Boolean
    protected abstract fun loadMoreItems()

    protected fun showLoading() {
        // Drops a hide still pending from the previous page, so the bar stays visible for this new
        // load.
        loadingHandler.removeCallbacks(hideLoadingRunnable)
        pbLoading.setVisible(true)
    }

    override fun hideLoading() {
        // When the bar is already hidden, nothing is scheduled, so extra calls do not queue a
        // redundant hide.
        if (!pbLoading.isVisible) return

        // Keeps at most one pending hide. For example, two calls 600 ms apart hide the bar 1000 ms
        // after the second call, because the bar is still visible when the second call arrives.
        loadingHandler.removeCallbacks(hideLoadingRunnable)
        loadingHandler.postDelayed(hideLoadingRunnable, PROGRESS_LOADING_DISMISS_DELAY)
    }

    companion object {
        /**
         * Milliseconds, as postDelayed expects.
         */
        const val PROGRESS_LOADING_DISMISS_DELAY =
            1000L
    }
}
