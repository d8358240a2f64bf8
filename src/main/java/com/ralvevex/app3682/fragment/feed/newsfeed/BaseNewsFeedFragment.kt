/*
 * Shows a paginated news feed in a recycler with swipe-to-refresh, hands network and storage work
 * to a presenter, and renders the presenter's results through the feed adapter. Feed item actions
 * arrive as EventBus events on the main thread and are routed to the presenter or to navigation.
 * The adapter is built once in onCreate and outlives each view, so onViewCreated rebuilds the
 * presenter and then either requests the first page or asks the presenter to replay stored
 * changes. The isLoading and isLast flags gate scroll paging. Subclasses supply the menu resource,
 * the toolbar title handling and the item decoration.
 */
package com.ralvevex.app3682.fragment.feed.newsfeed

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.db.model.feed.RCommentCounterModel
import com.ralvevex.app3682.db.model.feed.REditOwnerModel
import com.ralvevex.app3682.fragment.BasePaginationListFragment
import com.ralvevex.app3682.model.PaginationResponse
import com.ralvevex.app3682.model.eventbus.DrawerOpenedEvent
import com.ralvevex.app3682.model.eventbus.feed.FeedDeleteEvent
import com.ralvevex.app3682.model.eventbus.feed.FeedEditEvent
import com.ralvevex.app3682.model.eventbus.feed.FeedLikeEvent
import com.ralvevex.app3682.model.eventbus.feed.FeedReportEvent
import com.ralvevex.app3682.model.eventbus.feed.FeedShareEvent
import com.ralvevex.app3682.model.eventbus.profile.UserLoggedOutEvent
import com.ralvevex.app3682.model.feed.EditFeedModel
import com.ralvevex.app3682.model.feed.FeedModel
import com.ralvevex.app3682.model.feed.FeedModelMock
import com.ralvevex.app3682.recycler.adapter.feed.BaseFeedAdapter
import com.ralvevex.app3682.recycler.adapter.feed.FeedAdapter
import com.ralvevex.app3682.util.builder.showDeleteFeedConfirmationDialog
import com.ralvevex.app3682.util.extension.android.hideKeyboard
import com.ralvevex.app3682.util.extension.android.view
import com.ralvevex.app3682.util.toast.showErrorToast
import com.ralvevex.app3682.view.PlaceholderView
import com.ralvevex.app3682.view.RecyclerViewWithEmptyPlaceholder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

abstract class BaseNewsFeedFragment : BasePaginationListFragment(), BaseNewsFeedContract.View {

    companion object {
        val TAG: String = BaseNewsFeedFragment::class.java.simpleName
    }

    val toolbar: Toolbar by view(R.id.default_toolbar)

    val refreshLayout: SwipeRefreshLayout by view(R.id.swipe_refresh)

    val recycler: RecyclerViewWithEmptyPlaceholder by view(R.id.fragment_news_feed_rv)

    val placeholder: PlaceholderView by view(R.id.empty_placeholder)

    protected lateinit var menuController: MenuController

    protected lateinit var feedAdapter: BaseFeedAdapter

    override lateinit var presenter: BaseNewsFeedContract.Presenter

    /**
     * Set to true after every page request and cleared by both the success and the error
     * callbacks, so a scroll cannot start a second request while one is running.
     */
    private var isLoading = false
    /**
     * Taken from each successful response; pull-to-refresh does not check it, so a refresh can
     * still reload the list and reset it.
     */
    private var isLast = false

    val title: String
            by lazy { getString(R.string.NEWS_FEED) }

    protected abstract val menuResource: Int

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement MenuController, or this cast throws ClassCastException.
        menuController = context as MenuController
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Built here rather than in onViewCreated so that loaded items survive view recreation; it
        // needs menuController, which onAttach sets before onCreate runs.
        feedAdapter = FeedAdapter(context!!, menuController)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated(view = [$view], savedInstanceState = [$savedInstanceState])")
        // Paired with the unregister in onDestroyView; registering twice without unregistering
        // would make EventBus throw.
        EventBus.getDefault().register(this)
        // A new presenter is made for each view and is given the id of the last feed the kept
        // adapter already holds.
        presenter = BaseNewsFeedPresenter(this, menuController, feedAdapter.lastFeedId())
        placeholder.setColor(menuController.brandColor)
        // The fragment's fields outlive its view, so a leftover true from the previous view would
        // block paging in the new one.
        isLoading = false
        initFeedRecycler()
        initRefreshLayout()
        loadFeedList()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(menuResource, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Tapping the cart counter pauses any playing feed video first.
        menuController.productCartManager.updateCounter(menu, menuController, View.OnClickListener { feedAdapter.pauseVideo() })
        super.onPrepareOptionsMenu(menu)
    }

    abstract fun setToolbarTitle(title: String)

    abstract fun itemDecoration(): RecyclerView.ItemDecoration

    private fun initFeedRecycler() {
        with(recycler) {
            setHasFixedSize(true)
            addItemDecoration(itemDecoration())
            setEmptyView(placeholder)
            layoutManager = LinearLayoutManager(activity)
            adapter = feedAdapter
            // The fragment is the paging callback, so this listener relies on its isNeedToLoadMore
            // and loadMoreItems overrides.
            addOnScrollListener(getRecyclerListener(layoutManager as LinearLayoutManager, this@BaseNewsFeedFragment))
        }
    }

    override fun isNeedToLoadMore(): Boolean {
        return !isLast && !isLoading
    }

    override fun loadMoreItems() {
        getFeedPaginationInfo(true)
    }

    /**
     * Scroll paging passes true, while the first load and refresh pass false; the flag goes
     * through the presenter and comes back to updateFeeds in the success callback.
     */
    private fun getFeedPaginationInfo(isPagination: Boolean) {
        Timber.d("getFeedPaginationInfo(isPagination = [$isPagination])")
        presenter.requestFeedPaginationInfo(isPagination)
        isLoading = true
    }

    private fun initRefreshLayout(): SwipeRefreshLayout {
        val swipeRefresh = refreshLayout
        swipeRefresh.setColorSchemeColors(menuController.brandColor)
        swipeRefresh.setOnRefreshListener(this)
        return swipeRefresh
    }

    private fun loadFeedList() {
        // An empty adapter means nothing was loaded yet, so the first page is fetched. Otherwise
        // the kept items stay, and the presenter is asked for edited owner data, comment counts,
        // an incoming post, an edited feed and the stored feed model, in that order.
        if (feedAdapter.isFeedListEmpty()) {
            getFeedPaginationInfo(false)
        } else {
            presenter.tryGetEditedOwnerModel()
            presenter.tryGetCommentsCounter()
            presenter.tryGetIncomingPost()
            presenter.tryGetEditFeed()
            presenter.getStoredFeedModel()
        }
    }

    override fun onResume() {
        super.onResume()
        Timber.tag(TAG).v("onResume")
        val serverTitle = presenter.serverScreenTitle()
        // An empty server title falls back to the local NEWS_FEED string.
        setToolbarTitle(if (serverTitle.isEmpty()) title else serverTitle)
    }

    override fun onPause() {
        super.onPause()
        Timber.tag(TAG).v("onPause")
        // Stops the refresh spinner so it is not left spinning when the fragment comes back.
        with(refreshLayout) {
            isRefreshing = false
            destroyDrawingCache()
            clearAnimation()
        }
        presenter.onPause()
        feedAdapter.pauseVideo()
        activity?.hideKeyboard()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDrawerOpenedReceived(event: DrawerOpenedEvent) {
        Timber.d("onDrawerOpenedReceived(event = [" + event + "])")
        feedAdapter.pauseVideo()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedLikeReceived(event: FeedLikeEvent) {
        Timber.d("onFeedLikeReceived(event = [$event])")
        // Block further likes until the toggle request completes
        event.feed.isLikeBlocked = true
        feedAdapter.updateFeed(event.feed)
        // The block set above is lifted in likeRequestSuccess.
        presenter.requestToggleLike(event.feed, feedAdapter)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedShareReceived(event: FeedShareEvent) {
        Timber.d("onFeedShareReceived(event = [$event])")
        presenter.shareFeed(this, event.feed)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedEditReceived(event: FeedEditEvent) {
        Timber.d("onFeedEditReceived(event = [$event])")
        menuController.navigationController.goEditPost(event.feed)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedDeleteReceived(event: FeedDeleteEvent) {
        Timber.d("onFeedDeleteReceived(event = [$event])")
        // The delete request runs only if the user confirms, and its result comes back through
        // onFeedDeleted.
        showDeleteFeedConfirmationDialog(context!!, menuController, { presenter.requestFeedDelete(event.feed) })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedReportReceived(event: FeedReportEvent) {
        Timber.d("onFeedReportReceived")
        menuController.navigationController.goFeedReport(event.feed.id)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserLoggedOutReceived(event: UserLoggedOutEvent) {
        Timber.d("onUserLoggedOutReceived(event = [$event])")
        // Goes through the same branch as the first load: an empty adapter refetches, and a filled
        // one only replays stored changes.
        loadFeedList()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Timber.tag(TAG).v("onDestroyView")
        // Stops events from reaching a fragment that no longer has a view; the adapter itself is
        // kept until onDestroy.
        EventBus.getDefault().unregister(this)
        presenter.clearLikeStorage()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The adapter, made in onCreate, serves every view of this fragment.
        feedAdapter.releasePlayer()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Timber.tag(TAG).v("onRequestPermissionsResult")
        presenter.onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun onRefresh() {
        Timber.d("onRefresh()")
        getFeedPaginationInfo(false)
    }

    override fun onFeedPaginationInfoResponseSuccess(response: PaginationResponse<FeedModel>, isPagination: Boolean) {
        Timber.tag(TAG).v("onFeedPaginationInfoResponseSuccess" + response)
        // Clears the spinner and the loading flag before the data is checked, so an empty page
        // still allows later requests.
        refreshLayout.isRefreshing = false
        isLoading = false
        isLast = response.isLast
        val feedCollection = response.data
        // A null or empty page shows the placeholder text and leaves the adapter untouched. For
        // example, a page of 3 items with isLast true is passed to the adapter, and after that
        // isNeedToLoadMore returns false.
        if (feedCollection.isNullOrEmpty()) {
            placeholder.showText()
        } else {
            feedAdapter.updateFeeds(feedCollection!!, isPagination)
        }
    }

    override fun onFeedListRequestError(errorId: Int?, errorMsg: String?) {
        Timber.tag(TAG).v("onFeedListRequestError")
        isLoading = false
        showErrorToast(context!!, errorId, errorMsg)
        refreshLayout.isRefreshing = false
        // isLast is left as it was, so after a failed page request, scrolling can ask for that
        // page again.
        placeholder.showText()
        feedAdapter.notifyDataSetChanged()
    }

    override fun showErrorMessage(errorId: Int?, errorMsg: String?) {
        showErrorToast(context!!, errorId, errorMsg)
    }

    override fun addNewFeed(newFeed: FeedModel) {
        feedAdapter.addNewFeed(newFeed)
    }

    override fun editFeed(editFeedModel: EditFeedModel) {
        feedAdapter.editFeed(editFeedModel)
    }

    override fun onFeedDeleted(feed: FeedModel) {
        feedAdapter.onFeedDeleted(feed)
    }

    override fun updateOwnerData(rEditOwnerModel: REditOwnerModel) {
        feedAdapter.updateItemOwner(rEditOwnerModel)
    }

    override fun updateCommentCounter(rCommentCounterModel: RCommentCounterModel) {
        feedAdapter.updateCommentCounter(rCommentCounterModel)
    }

    override fun likeRequestSuccess(feed: FeedModel) {
        // Clears the block set in onFeedLikeReceived, and the adapter redraws the item so it can
        // be liked again.
        feed.isLikeBlocked = false
        feedAdapter.updateFeed(feed)
    }

    override fun updateLikeCounter(feed: FeedModelMock) {
        feedAdapter.updateLikeCounter(feed)
    }

    override fun isDrawerEnabled(): Boolean {
        // The news feed screens always let the navigation drawer open.
        return true
    }
}
