/*
 * Shows the current user's own feed posts in a paginated, swipe-to-refresh list and routes actions
 * from feed items to a presenter or to navigation. The host context must be a MenuController,
 * which is captured in onAttach and then supplies the layout, colors, item decoration, adapter
 * dependencies and navigation. onViewCreated registers with EventBus, builds the refresh layout
 * and recycler, creates the presenter and asks for the first page. After that, scrolling to the
 * bottom asks for more pages while isNeedToLoadMore allows it. Presenter results come back through
 * the contract methods, which clear the loading state and update, hide or trim the list.
 */
package com.ralvevex.app3682.fragment.history.myfeedlist

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.fragment.BasePaginationListFragment
import com.ralvevex.app3682.model.PaginationResponse
import com.ralvevex.app3682.model.account.usermodel.fromUserProfile
import com.ralvevex.app3682.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app3682.model.eventbus.feed.FeedDeleteEvent
import com.ralvevex.app3682.model.eventbus.feed.FeedDeletedEvent
import com.ralvevex.app3682.model.eventbus.feed.FeedEditEvent
import com.ralvevex.app3682.model.eventbus.feed.FeedLikeEvent
import com.ralvevex.app3682.model.eventbus.feed.FeedShareEvent
import com.ralvevex.app3682.model.eventbus.profile.SendUserMessageEvent
import com.ralvevex.app3682.model.feed.FeedModel
import com.ralvevex.app3682.recycler.RecyclerBottomScrolledListener
import com.ralvevex.app3682.recycler.adapter.feed.BaseFeedAdapter
import com.ralvevex.app3682.recycler.adapter.feed.ProfileFeedAdapter
import com.ralvevex.app3682.recycler.util.ItemWindowChangedOnScrollListener
import com.ralvevex.app3682.util.builder.showDeleteFeedConfirmationDialog
import com.ralvevex.app3682.util.extension.android.setVisible
import com.ralvevex.app3682.util.extension.android.view
import com.ralvevex.app3682.util.extension.view.destroy
import com.ralvevex.app3682.util.toast.showErrorToast
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

class MyFeedListFragment : BasePaginationListFragment(), MyFeedListContract.View {

    private val refreshLayout: SwipeRefreshLayout by view(R.id.userProfileList_refreshLayout)
    private val recycler: RecyclerView by view(R.id.userProfileList_recycler)

    private lateinit var feedAdapter: BaseFeedAdapter
    /**
     * Taken from each successful response and never reset otherwise, so once a response reports
     * the last page, scrolling stops requesting pages until a refresh returns isLast false.
     */
    private var isLast: Boolean = false
    /**
     * Set after each request issued through getFeedPaginationInfo and cleared in both
     * showErrorMessage and onFeedPaginationInfoResponseSuccess, so only one pagination request
     * runs at a time.
     */
    private var isLoading: Boolean = false

    override fun getLayoutResId(): Int {
            // Depends on menuController, which is assigned in onAttach; calling this before attach
            // throws because the property is lateinit.
            return menuController.mainTemplate.getMyFeedListFragmentLayoutId()
        }

    private lateinit var menuController: MenuController
    override lateinit var presenter: MyFeedListContract.Presenter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the hosting activity does not implement
        // MenuController.
        menuController = context as MenuController
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // Paired with the unregister in onDestroyView; EventBus throws if the same subscriber is
        // registered twice, so the two calls must stay balanced.
        EventBus.getDefault().register(this)

        initRefreshLayout()
        initRecyclerView()

        presenter = MyFeedListPresenter(this, menuController)
        // Passes false, so the response is treated as a first page rather than an appended one.
        presenter.requestUserFeedList(false)
    }

    private fun initRefreshLayout(): SwipeRefreshLayout {
        refreshLayout.setColorSchemeColors(menuController.brandColor)

        refreshLayout.setOnRefreshListener({
            refreshLayout.isRefreshing = true
            // Uses the same non-pagination path as the initial load, so the response is handled as
            // a fresh first page.
            getFeedPaginationInfo(false)
        })

        return refreshLayout
    }

    private fun initRecyclerView() {
        recycler.setHasFixedSize(true)
        recycler.addItemDecoration(menuController.mainTemplate.createMyFeedListItemDecoration(recycler.context))

        val layoutManager = LinearLayoutManager(recycler.context)

        recycler.layoutManager = layoutManager
        feedAdapter = ProfileFeedAdapter(recycler.context, menuController)
        recycler.adapter = feedAdapter
        recycler.addOnScrollListener(ItemWindowChangedOnScrollListener(layoutManager, { selectedPositions ->
            feedAdapter.notifyItemWindowChanged(selectedPositions)
        }))
        // The listener is given this fragment, whose isNeedToLoadMore and loadMoreItems overrides
        // decide whether to fetch the next page and then fetch it.
        recycler.addOnScrollListener(RecyclerBottomScrolledListener(layoutManager, this))
    }

    override fun isNeedToLoadMore(): Boolean {
        // Example: with isLast false and isLoading true, this returns false, so scrolling during a
        // pending request does not send a second one.
        return !isLast && !isLoading
    }

    override fun loadMoreItems() {
        getFeedPaginationInfo(true)
    }

    private fun getFeedPaginationInfo(isPagination: Boolean) {
        Timber.d("getFeedPaginationInfo")
        presenter.requestUserFeedList(isPagination)
        isLoading = true
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        destroy(refreshLayout)
        // Pauses the presenter and the adapter's video playback together whenever the fragment
        // leaves the foreground.
        presenter.onPause()
        feedAdapter.pauseVideo()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Timber.d("onDestroyView")
        EventBus.getDefault().unregister(this)
        // Runs after unregistering, so no further feed events can reach the adapter once its
        // player is released.
        feedAdapter.releasePlayer()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedLikeReceived(event: FeedLikeEvent) {
        Timber.d("onFeedLikeReceived")
        val feed = event.feed
        // The adapter is handed over so that the presenter can apply the like result to the shown
        // item.
        presenter.requestToggleLike(feed, feedAdapter)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedShareReceived(event: FeedShareEvent) {
        Timber.d("onFeedShareReceived")
        presenter.shareFeed(this, event.feed)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedDeleteReceived(event: FeedDeleteEvent) {
        Timber.d("onFeedDeleteReceived")

        // The delete request is sent only when the user confirms in the dialog; context!! throws
        // if the fragment is detached.
        showDeleteFeedConfirmationDialog(context!!, menuController, {
            presenter.requestFeedDelete(event.feed)
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedEditReceived(event: FeedEditEvent) {
        Timber.d("onFeedEditReceived")

        menuController.navigationController.goEditPost(event.feed)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSendUserMessageReceived(event: SendUserMessageEvent) {
        Timber.d("onSendUserMessageReceived")
        val navigationController = menuController.navigationController
        val conversation: ChatConversationModel? = event.userProfile.conversation

        // An existing conversation reopens that chat room; otherwise a new room is started from
        // the user's profile.
        if (conversation != null) {
            navigationController.goExistedChatRoom(conversation)
        } else {
            navigationController.goInitialChatRoom(fromUserProfile(event.userProfile))
        }
    }

    override fun onFeedDeleted(feed: FeedModel) {
        Timber.d("onFeedDeleted ${feed}")

        // Announces the deletion to other subscribers before the post is removed from this list's
        // adapter.
        EventBus.getDefault().post(FeedDeletedEvent())
        feedAdapter.deleteFeed(feed)
    }

    override fun showErrorMessage(errorId: Int?, errorMsg: String?) {
        Timber.d("showErrorMessage")
        if (refreshLayout.isRefreshing) {
            // Stops the spinner after a failed refresh; clearing isLoading on the next line lets a
            // later scroll retry the page.
            refreshLayout.isRefreshing = false
        }
        isLoading = false
        showErrorToast(context!!, errorId, errorMsg)
    }

    override fun onFeedPaginationInfoResponseSuccess(modelList: PaginationResponse<FeedModel>, isPagination: Boolean) {
        Timber.d("onFeedPaginationInfoResponseSuccess")
        refreshLayout.isRefreshing = false
        isLoading = false
        // If the data is null or empty, the list is hidden unless this was a next-page request,
        // and the adapter keeps its current items.
        isLast = modelList.isLast
        val feeds: List<FeedModel>? = modelList.data

        if (feeds != null && feeds.isNotEmpty()) {
            recycler.setVisible(true)
            feedAdapter.updateFeeds(feeds, isPagination)
        } else {
            recycler.setVisible(isPagination)
        }
    }

    companion object {
        /**
         * Takes no arguments; the presenter and host controller are set up later, in onAttach and
         * onViewCreated.
         */
        fun newInstance(): MyFeedListFragment {
            return MyFeedListFragment()
        }
    }

}
