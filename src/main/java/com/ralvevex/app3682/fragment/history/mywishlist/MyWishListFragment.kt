/*
 * Shows the user's wish list as a paged, swipe-refreshable list and asks for confirmation before
 * removing an item. Page requests go to the presenter, whose callbacks reset the refresh spinner,
 * update the isLast and isLoading flags and fill the adapter; together, isLast and isLoading
 * decide whether another page may be loaded. Deletion starts from a WishDeleteEvent on the event
 * bus, passes through the confirmation dialog and the presenter, and ends by broadcasting
 * WishDeletedEvent and removing the row from the adapter.
 */
package com.ralvevex.app3682.fragment.history.mywishlist

import android.content.Context
import android.os.Bundle
import android.widget.FrameLayout

import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.fragment.BasePaginationListFragment
import com.ralvevex.app3682.model.PaginationResponse
import com.ralvevex.app3682.model.eventbus.TryAgainEvent
import com.ralvevex.app3682.model.eventbus.profile.WishDeleteEvent
import com.ralvevex.app3682.model.eventbus.shop.WishDeletedEvent
import com.ralvevex.app3682.model.history.WishModel
import com.ralvevex.app3682.recycler.RecyclerBottomScrolledListener
import com.ralvevex.app3682.recycler.adapter.history.MyWishListAdapter
import com.ralvevex.app3682.util.showSnackbar
import com.ralvevex.app3682.util.builder.ConfirmationDialogBuilder
import com.ralvevex.app3682.util.extension.android.setVisible
import com.ralvevex.app3682.util.extension.android.showSuccessToast
import com.ralvevex.app3682.util.extension.android.view
import com.ralvevex.app3682.util.extension.view.destroy

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

class MyWishListFragment : BasePaginationListFragment(), MyWishListContract.View {

    private lateinit var menuController: MenuController
    override lateinit var presenter: MyWishListContract.Presenter
    private lateinit var recyclerAdapter: MyWishListAdapter

    private val root: FrameLayout by view(R.id.my_wish_list_root_container)
    private val refreshLayout: SwipeRefreshLayout by view(R.id.my_wish_list_refresh_layout)
    protected val recycler: RecyclerView by view(R.id.my_wish_list_recycler)

    override fun getLayoutResId(): Int {
        return menuController.mainTemplate.getMyWishListFragmentLayoutId()
    }

    /**
     * A further page is allowed only when the last response did not mark the end and no request is
     * outstanding; for example, isLast=false with isLoading=true gives false.
     */
    override fun isNeedToLoadMore(): Boolean {
        return !isLast && !isLoading
    }

    /**
     * Passes true so the presenter continues from its stored cursor instead of restarting at the
     * first page.
     */
    override fun loadMoreItems() {
        getWishesPaginationInfo(true)
    }

    /**
     * isLast is taken from the latest successful response; isLoading is set when a request is sent
     * and cleared on success or error.
     */
    private var isLast: Boolean = false
    private var isLoading: Boolean = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement MenuController, otherwise this cast throws
        // ClassCastException; getLayoutResId and every other use of menuController relies on it
        // being set here.
        menuController = context as MenuController
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // Registered here and unregistered in onDestroyView, so event handlers run only while the
        // view hierarchy exists.
        EventBus.getDefault().register(this)
        initRefreshLayout()
        initRecycler()
        // Created after the recycler and adapter exist, because presenter callbacks write into
        // recyclerAdapter; the first page is requested with isPagination false.
        presenter = MyWishListPresenter(this, menuController)
        presenter.requestWishesPaginationInfo(false)
    }

    private fun initRefreshLayout() {
        with(refreshLayout) {
            setColorSchemeColors(menuController.brandColor)
            setOnRefreshListener {
                // A pull-to-refresh reloads from the first page, which makes the presenter discard
                // its pagination cursor.
                refreshLayout.isRefreshing = true
                getWishesPaginationInfo(false)
            }
        }
    }

    private fun initRecycler() {
        val linearLayoutManager = LinearLayoutManager(activity)
        with(recycler) {
            val itemDecoration = menuController.mainTemplate.getMyWishListItemDecoration(context)
            itemDecoration?.let { addItemDecoration(it) }

            layoutManager = linearLayoutManager
            recyclerAdapter = MyWishListAdapter(menuController)
            adapter = recyclerAdapter
            addOnScrollListener(RecyclerBottomScrolledListener(linearLayoutManager, this@MyWishListFragment))
        }
    }

    private fun getWishesPaginationInfo(isPagination: Boolean) {
        presenter.requestWishesPaginationInfo(isPagination)
        // Set after the request is issued, and cleared again by
        // onWishListPaginationInfoRequestSuccess or showErrorToast.
        isLoading = true
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        refreshLayout.destroy()
    }

    override fun onDestroyView() {
        Timber.d("onDestroyView")
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    override fun onProductRemovedFromWishList(model: WishModel) {
        showSuccessToast(R.string.PRODUCT_REMOVED_FROM_WISH)
        // Other subscribers are notified before the row is removed locally; both steps happen only
        // after the repository reported a successful delete.
        EventBus.getDefault().post(WishDeletedEvent())
        recyclerAdapter.deleteProductFromWishList(model)
    }

    override fun showErrorToast(@StringRes errorId: Int?, errorMsg: String?) {
        Timber.d("showErrorToast")
        if (refreshLayout.isRefreshing) {
            refreshLayout.isRefreshing = false
        }
        // Clearing isLoading lets scrolling request the failed page again, while the snackbar
        // action broadcasts TryAgainEvent to whatever subscriber handles retries.
        isLoading = false
        root.showSnackbar(errorId, errorMsg) { EventBus.getDefault().post(TryAgainEvent()) }
    }

    override fun onWishListPaginationInfoRequestSuccess(response: PaginationResponse<WishModel>, isPagination: Boolean) {
        Timber.d("onWishListPaginationInfoRequestSuccess")
        refreshLayout.isRefreshing = false
        isLoading = false
        // Stored on every success, even when the page is empty, so an empty final page still stops
        // further loading.
        isLast = response.isLast
        val wishList = response.data
        // A null or empty first page hides the list; an empty page leaves the adapter untouched.
        if (wishList.isNullOrEmpty()) {
            if (!isPagination) recycler.setVisible(false)
        } else {
            recycler.setVisible(true)
            // isPagination is forwarded so the adapter can tell a first page from a later one.
            recyclerAdapter.updateWishList(wishList, isPagination)
        }
    }

    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWishDeleteEventReceived(event: WishDeleteEvent) {
        // context!! throws if the event arrives while the fragment is not attached to a context.
        ConfirmationDialogBuilder(context!!, menuController)
            .setTitle(R.string.CONFIRMATION)
            .setDescription(R.string.WOULD_YOU_LIKE_TO_DELETE_WISH)
            .setNegativeButton(R.string.CANCEL) { it.dismiss() }
            .setPositiveButton(R.string.DELETE) {
                it.dismiss()
                // The delete is requested only after the user confirms; cancel just dismisses the
                // dialog.
                presenter.requestDeleteFromWishList(event.wish)
            }
            .show()
    }

    companion object {

        fun newInstance(): MyWishListFragment {
            return MyWishListFragment()
        }
    }
}
