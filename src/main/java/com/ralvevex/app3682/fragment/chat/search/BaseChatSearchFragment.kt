/*
 * Runs a two-stage chat search with paging. Each non-blank query searches existing conversations
 * first. Once the conversation results reach their last page, it goes on to search new users. The
 * isLoading flag allows only one request at a time. Each response handler compares the search text
 * with sentQuery, and if the user has typed since the request was sent, it sends the newer text.
 * Subclasses supply the layout and the way the toolbar title is shown.
 */
package com.ralvevex.app3682.fragment.chat.search

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.base.fragment.BasePresenter
import com.ralvevex.app3682.fragment.BasePaginationListFragment
import com.ralvevex.app3682.model.PaginationResponse
import com.ralvevex.app3682.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app3682.model.chat.search.newuserconversation.NewUserConversationModel
import com.ralvevex.app3682.recycler.adapter.chat.ChatSearchAdapter
import com.ralvevex.app3682.util.extension.android.castActivity
import com.ralvevex.app3682.util.extension.android.hideKeyboard
import com.ralvevex.app3682.util.extension.android.setInputAdjustResize
import com.ralvevex.app3682.util.extension.android.view
import com.ralvevex.app3682.util.extension.isEmptyOrNullCollection
import com.ralvevex.app3682.util.toast.showErrorToast
import com.ralvevex.app3682.view.AnimatedSearchView
import com.ralvevex.app3682.view.PlaceholderView
import com.ralvevex.app3682.view.RecyclerViewWithEmptyPlaceholder

import timber.log.Timber

abstract class BaseChatSearchFragment : BasePaginationListFragment(), ChatSearchContract.View {

    protected val toolbar: Toolbar
            by view(R.id.toolbar)
    private val animatedSearch: AnimatedSearchView
            by view(R.id.animated_search_view)
    private val refreshLayout: SwipeRefreshLayout
            by view(R.id.swipe_refresh)
    private val recycler: RecyclerViewWithEmptyPlaceholder
            by view(R.id.chat_search_recycler)
    private val placeholder: PlaceholderView
            by view(R.id.empty_placeholder)

    /**
     * Comes from the hosting activity in onAttach, so it is set before onViewCreated builds the
     * presenter and adapter.
     */
    protected lateinit var menuController: MenuController
    private lateinit var searchAdapter: ChatSearchAdapter
    override lateinit var presenter: ChatSearchContract.Presenter

    private lateinit var linearLayoutManager: LinearLayoutManager
    /**
     * Only assigned after a user search succeeds, and read only while isSearchUser is true.
     */
    private lateinit var newUserPaginationResponse: PaginationResponse<NewUserConversationModel>
    private lateinit var chatSearchModel: PaginationResponse<ChatConversationModel>

    /**
     * True from sending any search until its success or error callback arrives. It blocks new
     * queries, load-more calls and the follow-up user search.
     */
    private var isLoading = false
    /**
     * Chooses which result list load-more continues: new users when true, conversations when
     * false.
     */
    private var isSearchUser = false
    /**
     * The text of the most recent conversation search, compared with the live search text after
     * each response.
     */
    private var sentQuery = ""

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        menuController = context.castActivity(MenuController::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter must exist before the search view opens, because text changes send
        // requests through it at once.
        presenter = ChatSearchPresenter(this, menuController)
        initRecycler()
        initRefreshLayout()
        activity!!.setInputAdjustResize()
        // Wired last because its text callback uses the presenter, refresh layout and adapter set
        // up above.
        initAnimatedSearchView()
    }

    override fun isDrawerEnabled() = false

    private fun initRefreshLayout() {
        refreshLayout.setColorSchemeColors(*intArrayOf(menuController.brandColor))
        refreshLayout.setOnRefreshListener(this)
    }

    private fun initRecycler() {
        searchAdapter = ChatSearchAdapter(menuController, this)
        placeholder.setColor(menuController.brandColor)
        placeholder.showEmptySearchResults()
        linearLayoutManager = LinearLayoutManager(activity)
        recycler.setHasFixedSize(true)
        recycler.setEmptyView(placeholder)
        recycler.layoutManager = linearLayoutManager
        recycler.addOnScrollListener(getRecyclerListener(linearLayoutManager, this))
        recycler.adapter = searchAdapter
    }

    override fun isNeedToLoadMore(): Boolean {
        // Loading starts when the last fully visible position equals itemCount minus 2. For
        // example, with 11 items, position 9 gives 10 == 10.
        val lastVisibleItem = linearLayoutManager.findLastCompletelyVisibleItemPosition() + 1
        val totalItemCount = searchAdapter.itemCount - 1
        // isLoading is checked first, so isLastItem is not evaluated while the first user search
        // is still in flight and the user response field is unset.
        return !(isLoading || isLastItem() || lastVisibleItem != totalItemCount)
    }

    private fun isLastItem() = if (isSearchUser) newUserPaginationResponse.isLast() else chatSearchModel.isLast()

    override fun loadMoreItems() {
        // The id of the last loaded item is the cursor for the next page of the same list.
        isLoading = true
        if (isSearchUser) {
            presenter.searchNewUsers(
                    animatedSearch.text,
                    newUserPaginationResponse.data.last().id,
                    CONVERSATION_PER_CALL,
                    true
            )
        } else {
            presenter.searchConversations(
                    animatedSearch.text,
                    chatSearchModel.data.last().id,
                    CONVERSATION_PER_CALL,
                    true
            )
        }
    }

    private fun initAnimatedSearchView() {
        animatedSearch.visibility = View.VISIBLE
        animatedSearch.setOnTextChange { requestConversations(it) }
        animatedSearch.open()
    }

    override fun onResume() {
        super.onResume()
        setToolbarTitle(getString(R.string.SEARCH))
    }

    internal abstract fun setToolbarTitle(title: String)

    override fun onDestroyView() {
        super.onDestroyView()
        activity?.hideKeyboard()
    }

    /**
     * A blank query, or one typed while a request is in flight, only stops the spinner; the latter
     * is sent once that request completes. A new search always restarts from the conversations list.
     */
    private fun requestConversations(query: String) {
        Timber.d("requestConversations")
        if (query.isNotEmpty() && !isLoading) {
            isLoading = true
            sentQuery = query
            isSearchUser = false
            refreshLayout.isRefreshing = true
            // A null cursor with pagination false makes the adapter replace the conversation list
            // instead of appending to it.
            presenter.searchConversations(query, null, CONVERSATION_PER_CALL, false)
        } else {
            refreshLayout.isRefreshing = false
            hideLoading()
        }
    }

    override fun onSearchConversationSuccess(chatSearchModel: PaginationResponse<ChatConversationModel>, isPagination: Boolean) {
        Timber.d("onSearchConversationSuccess = : ${chatSearchModel.data} ")
        this.chatSearchModel = chatSearchModel
        updateConversationResults(chatSearchModel.data, isPagination)
        // If the text changed while this request was out, the newer query is searched and the user
        // follow-up for the old query is skipped.
        if (!requestLatestQueryIfChanged()) {
            getNewUsersIfNeed(chatSearchModel)
        }
    }

    /**
     * Returns true whenever the text differs from sentQuery, even if the new text is blank and
     * only the spinner is stopped. For example, if sentQuery is "ab" and the text is now "abc",
     * "abc" is searched.
     */
    private fun requestLatestQueryIfChanged(): Boolean {
        val query = animatedSearch.text
        if (query == sentQuery) return false
        requestConversations(query)
        return true
    }

    private fun getNewUsersIfNeed(chatSearchModel: PaginationResponse<ChatConversationModel>) {
        // Users are searched only after the last conversation page and when nothing else is
        // loading. The first user page has a null cursor but a pagination flag of true.
        if (chatSearchModel.isLast() && !isLoading) {
            isLoading = true
            isSearchUser = true
            presenter.searchNewUsers(animatedSearch.text, null,
                    CONVERSATION_PER_CALL, true)
        }
    }

    private fun updateConversationResults(chatConversations: MutableList<ChatConversationModel>, isPagination: Boolean) {
        // Clears isLoading before the success handler checks for a changed query, so
        // requestConversations is not blocked by its own guard.
        isLoading = false
        if (isPagination) {
            searchAdapter.addConversationPaginationList(chatConversations)
        } else {
            searchAdapter.addChatConversationList(chatConversations)
        }
    }

    private fun updateUserResults(userConversationModels: MutableList<NewUserConversationModel>, isPagination: Boolean) {
        // A delimiter is added before every non-empty user batch, including later pagination
        // pages.
        searchAdapter.addDelimiter()
        Timber.d("updateUserResults : isPagination = $isPagination list = $userConversationModels")
        if (isPagination) {
            searchAdapter.addUserPaginationList(userConversationModels)
        } else {
            searchAdapter.addUserConversationList(userConversationModels)
        }
    }

    override fun onSearchConversationError(errorId: Int?, errorMsg: String?) {
        refreshLayout.isRefreshing = false
        placeholder.showEmptySearchResults()
        context!!.showErrorToast(errorId, errorMsg)
        // isLoading is reset before the recheck so that a query typed during the failed request
        // can still be sent.
        isLoading = false
        requestLatestQueryIfChanged()
    }

    override fun onSearchNewUserSuccess(newUserConversationModel: PaginationResponse<NewUserConversationModel>, isPagination: Boolean) {
        Timber.d("onSearchNewUserSuccess: ${newUserConversationModel.data}")
        refreshLayout.isRefreshing = false
        // Stored even when empty, so isLastItem reflects this page's last flag for further paging.
        this.newUserPaginationResponse = newUserConversationModel
        val data = newUserConversationModel.data
        // An empty user page leaves the adapter unchanged and adds no delimiter.
        if (!data.isEmptyOrNullCollection()) {
            updateUserResults(data, isPagination)
        }
        isLoading = false
        requestLatestQueryIfChanged()
    }

    override fun onSearchNewUserError(errorId: Int?, errorMsg: String?) {
        refreshLayout.isRefreshing = false
        // After a user search fails, load-more falls back to paging conversations.
        isSearchUser = false
        placeholder.showEmptySearchResults()
        context!!.showErrorToast(errorId, errorMsg)
        isLoading = false
        requestLatestQueryIfChanged()
    }

    override fun onRefresh() {
        Timber.d("onRefresh")
        // Pull-to-refresh reruns the current text. If a request is in flight, this only stops the
        // spinner.
        requestConversations(animatedSearch.text)
    }

    override fun onOpenConversationClicked(chatConversation: ChatConversationModel) {
        menuController.navigationController.goExistedChatRoom(chatConversation)
    }

    override fun onCreateConversationClicked(newUserConversationModel: NewUserConversationModel) {
        menuController.navigationController.goInitialChatRoom(newUserConversationModel)
    }

    companion object {
        /**
         * Page size sent with every conversation and user search request.
         */
        protected const val CONVERSATION_PER_CALL = 10
        val TAG: String = BaseChatSearchFragment::class.java.simpleName
    }

}
