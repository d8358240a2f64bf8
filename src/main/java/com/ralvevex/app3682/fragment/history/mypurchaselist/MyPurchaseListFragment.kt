/*
 * Shows the user's purchases as a paged list inside a card, with pull-to-refresh and deletion. The
 * fragment sets up the refresh layout and the recycler, then hands each request to
 * MyPurchaseListPresenter, which answers through the view callbacks below. The isLoading and
 * isLast flags decide whether scrolling may fetch another page. Deletions arrive as
 * PurchaseDeleteEvent on the default EventBus; once the presenter confirms one, the row is removed
 * and PurchaseDeletedEvent is posted.
 */
package com.ralvevex.app3682.fragment.history.mypurchaselist

import android.content.Context
import android.os.Bundle
import android.widget.LinearLayout

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.fragment.BasePaginationListFragment
import com.ralvevex.app3682.model.PaginationResponse
import com.ralvevex.app3682.model.eventbus.TryAgainEvent
import com.ralvevex.app3682.model.eventbus.shop.PurchaseDeleteEvent
import com.ralvevex.app3682.model.eventbus.shop.PurchaseDeletedEvent
import com.ralvevex.app3682.model.shop.purchase.purchasemodel.PurchaseModel
import com.ralvevex.app3682.recycler.RecyclerBottomScrolledListener
import com.ralvevex.app3682.recycler.adapter.history.MyPurchaseListAdapter
import com.ralvevex.app3682.recycler.decoration.LineDividerItemDecorator
import com.ralvevex.app3682.util.showSnackbar
import com.ralvevex.app3682.util.extension.android.view
import com.ralvevex.app3682.util.extension.android.setVisible
import com.ralvevex.app3682.util.extension.view.destroy

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

class MyPurchaseListFragment : BasePaginationListFragment(), MyPurchaseListContract.View {

    private val root: LinearLayout by view(R.id.root)
    private val refreshLayout: SwipeRefreshLayout by view(R.id.refresh_layout)
    private val card: CardView by view(R.id.card)
    private val recycler: RecyclerView by view(R.id.recycler)
    override lateinit var presenter: MyPurchaseListContract.Presenter
    private lateinit var recyclerAdapter: MyPurchaseListAdapter
    /**
     * True while a page request started by a refresh or by scrolling is in flight; while set, no
     * further page is loaded.
     */
    private var isLoading: Boolean = false
    /**
     * Taken from the last successful response; once true, scrolling requests no more pages until a
     * later result sets it back to false.
     */
    private var isLast: Boolean = false
    private lateinit var menuController: MenuController

    companion object {
        fun newInstance() = MyPurchaseListFragment()
    }

    /**
     * Reads menuController, so it only works after onAttach has run.
     */
    override fun getLayoutResId(): Int = menuController.mainTemplate.getMyPurchaseListFragmentLayoutId()

    /**
     * Checked before a further page is fetched: with isLast false and isLoading true the result is
     * false, so scrolling to the bottom again during a load sends nothing.
     */
    override fun isNeedToLoadMore(): Boolean {
        return !isLast && !isLoading
    }

    override fun loadMoreItems() {
        getPurchasesPaginationInfo(true)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host context must implement MenuController; any other host fails here with a
        // ClassCastException.
        menuController = context as MenuController
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // Paired with the unregister in onDestroyView, so a recreated view registers again without
        // being subscribed twice.
        EventBus.getDefault().register(this)

        initRefreshLayout()
        initRecycler()
        // A new presenter is built for each created view, and the first page is requested without
        // a cursor.
        presenter = MyPurchaseListPresenter(this, menuController)
        presenter.requestMyPurchasesPaginationInfo(false)
    }

    private fun initRefreshLayout(): SwipeRefreshLayout {
        refreshLayout.setColorSchemeColors(menuController.brandColor)
        refreshLayout.setOnRefreshListener {
            refreshLayout.isRefreshing = true
            // A refresh restarts from the first page instead of continuing from the cursor.
            getPurchasesPaginationInfo(false)
        }
        return refreshLayout
    }

    private fun initRecycler(): RecyclerView {
        val divider = LineDividerItemDecorator(ContextCompat.getDrawable(recycler.context!!, R.drawable.recycler_profile_line_divider))
        recycler.addItemDecoration(divider)

        val layoutManager = LinearLayoutManager(activity)
        recycler.layoutManager = layoutManager

        recyclerAdapter = MyPurchaseListAdapter(menuController)
        recycler.adapter = recyclerAdapter
        // The scroll listener receives this fragment so it can check isNeedToLoadMore and call
        // loadMoreItems near the bottom of the list.
        recycler.addOnScrollListener(RecyclerBottomScrolledListener(layoutManager, this))

        return recycler
    }

    private fun getPurchasesPaginationInfo(isPagination: Boolean) {
        presenter.requestMyPurchasesPaginationInfo(isPagination)
        // Cleared again on success or error.
        isLoading = true
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        refreshLayout.destroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    override fun onPurchasesPaginationInfoRequestSuccess(response: PaginationResponse<PurchaseModel>, isPagination: Boolean) {
        Timber.d("onPurchasesPaginationInfoRequestSuccess")
        refreshLayout.isRefreshing = false
        isLoading = false
        isLast = response.isLast
        val purchases = response.data
        // A non-empty page shows the card and goes to the adapter together with the pagination
        // flag.
        if (!purchases.isNullOrEmpty()) {
            card.setVisible(true)
            recyclerAdapter.updatePurchases(purchases, isPagination)
        } else {
            // An empty page hides the card only when the adapter holds no rows; with 3 rows
            // already loaded, an empty next page keeps the card visible.
            card.setVisible(recyclerAdapter.itemCount != 0)
        }
    }

    override fun showErrorToast(errorId: Int?, errorMsg: String?) {
        Timber.d("showErrorToast")
        // A failed load lets the next page be asked for again.
        if (refreshLayout.isRefreshing) {
            refreshLayout.isRefreshing = false
        }
        isLoading = false
        // The snackbar action posts a TryAgainEvent on the default bus instead of repeating the
        // request here.
        root.showSnackbar(errorId, errorMsg) {
            EventBus.getDefault().post(TryAgainEvent())
        }
    }

    /**
     * MAIN mode delivers the event on the main thread, where the presenter call and the later UI
     * updates run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPurchaseDeleteReceived(event: PurchaseDeleteEvent) {
        Timber.d("onPurchaseDeleteReceived")
        presenter.requestDeletePurchase(event.purchase.id)
    }

    override fun onPurchaseDeleted(purchaseId: Int) {
        Timber.d("onPurchaseDeleted, $purchaseId")
        // Other subscribers are told of the deletion before the row is removed from this list's
        // adapter.
        EventBus.getDefault().post(PurchaseDeletedEvent())
        recyclerAdapter.deletePurchase(purchaseId)
    }
}
