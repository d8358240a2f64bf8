/*
 * Shows the likes of one feed item as a divided, swipe-to-refresh list, with a placeholder when
 * the list is empty. newInstance stores the feed id in the arguments. onAttach takes the
 * MenuController from the host context. onViewCreated builds the presenter, styles the toolbar and
 * list, and makes the first request. Swiping repeats that request. The presenter answers through
 * the two callbacks, which stop the spinner and then either fill the adapter or show an error
 * toast.
 */
package com.ralvevex.app3682.fragment.feed.likes

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.base.fragment.BaseFragment
import com.ralvevex.app3682.base.fragment.BasePresenter
import com.ralvevex.app3682.model.feed.LikeModel
import com.ralvevex.app3682.recycler.adapter.feed.LikerAdapter
import com.ralvevex.app3682.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app3682.util.extension.android.castActivity
import com.ralvevex.app3682.util.extension.android.view
import com.ralvevex.app3682.util.toast.showErrorToast
import com.ralvevex.app3682.view.PlaceholderView
import com.ralvevex.app3682.view.RecyclerViewWithEmptyPlaceholder

import timber.log.Timber

class FeedLikesFragment : BaseFragment(), FeedLikesContract.View {

    val statusBar: View by view(R.id.status_bar_view)
    val toolbar: Toolbar by view(R.id.toolbar)
    val refreshLayout: SwipeRefreshLayout by view(R.id.swipe_refresh)
    val recycler: RecyclerViewWithEmptyPlaceholder by view(R.id.recycler)
    val placeholder: PlaceholderView by view(R.id.empty_placeholder)

    /**
     * Set in onAttach, which runs before onViewCreated. It must exist before the presenter,
     * toolbar, placeholder and adapter are built from it.
     */
    private lateinit var menuController: MenuController
    override lateinit var presenter: FeedLikesContract.Presenter

    private lateinit var likeRecyclerAdapter: LikerAdapter
    /**
     * Stays 0 until onViewCreated reads it from the arguments. onRefresh resends whatever value it
     * holds.
     */
    private var feedId = 0

    companion object {
        val TAG: String = FeedLikesFragment::class.java.simpleName

        private const val FEED_ID_EXTRA = "FEED_ID_EXTRA"

        /**
         * The feed id passes through the arguments Bundle rather than a constructor parameter.
         * onViewCreated relies on FEED_ID_EXTRA being present.
         */
        fun newInstance(feedId: Int): FeedLikesFragment {
            return FeedLikesFragment().apply {
                arguments = Bundle().apply { putInt(FEED_ID_EXTRA, feedId) }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.tag(TAG).v("onAttach")
        menuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.tag(TAG).v("onCreateView")
        return inflater.inflate(R.layout.fragment_feed_likes, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.tag(TAG).v("onViewCreated")

        // A new presenter is made each time the view is created. It gets this fragment as the
        // callback target and the MenuController for data access.
        presenter = FeedLikesPresenter(this, menuController)

        // If the fragment was not created through newInstance, arguments is null and the !!
        // throws.
        feedId = arguments?.getInt(FEED_ID_EXTRA)!!

        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)

        placeholder.setColor(menuController.brandColor)

        likeRecyclerAdapter = LikerAdapter(menuController)

        recycler.run {
            setHasFixedSize(true)
            addItemDecoration(DividerItemDecoration(recycler.context, DividerItemDecoration.VERTICAL))
            // The placeholder given here is what the list shows while the adapter has no items.
            setEmptyView(placeholder)
            layoutManager = LinearLayoutManager(activity)
            adapter = likeRecyclerAdapter
        }

        refreshLayout.apply {
            setColorSchemeColors(menuController.brandColor)
            // The fragment is the refresh listener, so a swipe calls onRefresh.
            setOnRefreshListener(this@FeedLikesFragment)
        }

        // The first load happens without a swipe. Until a callback arrives, the list stays empty.
        presenter.requestLikesList(feedId)
    }

    override fun onResume() {
        super.onResume()
        Timber.tag(TAG).v("onResume")

        activity?.setTitle(R.string.NEWS_FEED)
    }

    override fun onPause() {
        super.onPause()
        Timber.tag(TAG).v("onPause")
        // Clears the spinner when leaving the screen, so a request that is still running does not
        // leave it showing.
        refreshLayout.apply {
            isRefreshing = false
            destroyDrawingCache()
            clearAnimation()
        }
    }

    override fun onRefresh() {
        Timber.tag(TAG).v("onRefresh")
        presenter.requestLikesList(feedId)
    }

    override fun onLikesListRequestSuccess(likes: List<LikeModel>) {
        Timber.tag(TAG).v("onLikesListRequestSuccess")
        refreshLayout.isRefreshing = false
        placeholder.showText()
        likeRecyclerAdapter.add(likes)
    }

    /**
     * Stops the spinner before the toast, so a failed load does not leave the refresh indicator
     * running.
     */
    override fun onLikesListRequestError(@StringRes errorId: Int?, errorMsg: String?) {
        Timber.tag(TAG).v("onLikesListRequestError")
        refreshLayout.isRefreshing = false
        placeholder.showText()
        // Throws if the fragment is no longer attached to a context when the error arrives.
        context!!.showErrorToast(errorId, errorMsg)
    }

    /**
     * Returning false keeps the navigation drawer off on this screen.
     */
    override fun isDrawerEnabled(): Boolean {
        return false
    }
}
