/*
 * Shows one shop category's products as a paginated list that can be searched, and serves as the
 * base for fragments that supply the layout manager, toolbar, title, menu layout and
 * last-visible-position lookup. onViewCreated reads the category from the arguments, builds the
 * presenter, sets up the placeholders, recycler and search view, and asks for the first page only
 * if the adapter is empty. The presenter replies through onProductsReceived,
 * onGetPaginationProducts or onErrorReceived, each of which clears isLoading before syncUiState
 * chooses which views to show. Wish-list changes arrive over EventBus, which is registered in
 * onViewCreated and unregistered in onDestroyView.
 */
package com.ralvevex.app3682.fragment.shop.productlist

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.annotation.CallSuper
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.base.fragment.BasePresenter
import com.ralvevex.app3682.fragment.BasePaginationListFragment
import com.ralvevex.app3682.model.PaginationResponse
import com.ralvevex.app3682.model.eventbus.chat.ShowMenuEvent
import com.ralvevex.app3682.model.eventbus.shop.WishButtonClickedEvent
import com.ralvevex.app3682.model.shop.ShopCategoryModel
import com.ralvevex.app3682.model.shop.productdetails.product.ProductModel
import com.ralvevex.app3682.recycler.adapter.shop.FilterableProductsListAdapter
import com.ralvevex.app3682.util.extension.android.castActivity
import com.ralvevex.app3682.util.extension.android.hideKeyboard
import com.ralvevex.app3682.util.extension.android.setVisible
import com.ralvevex.app3682.util.extension.android.view
import com.ralvevex.app3682.util.initLogo
import com.ralvevex.app3682.util.toast.showErrorToast
import com.ralvevex.app3682.view.AnimatedSearchView
import com.ralvevex.app3682.view.BrandPlaceholderView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

abstract class BaseProductListFragment : BasePaginationListFragment(), ProductListContract.View {

    override lateinit var presenter: ProductListContract.Presenter

    protected lateinit var shopCategory: ShopCategoryModel

    protected lateinit var menuController: MenuController

    private lateinit var adapter: FilterableProductsListAdapter<*>

    private var isLoading = false

    private var isMoreDataAvailable = true

    private lateinit var menu: Menu

    protected val toolbar: Toolbar by view(R.id.toolbar)

    protected val recyclerView: RecyclerView by view(R.id.recycler)

    private val swipeRefreshView: SwipeRefreshLayout by view(R.id.swipe_refresh)

    private val brandPlaceholderView: BrandPlaceholderView by view(R.id.empty_placeholder)

    private val emptyListPlaceholder: View by view(R.id.no_results_found_stub)

    private val animatedSearchView: AnimatedSearchView by view(R.id.animated_search_view)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        // This must run before onCreate, which reads menuController.shopTemplate to build the
        // adapter.
        menuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // The adapter is created once per fragment instance, not per view, so its items survive
        // view recreation and getCategoryProducts then skips the initial request.
        adapter = menuController.shopTemplate.createProductListAdapter(menuController)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        EventBus.getDefault().register(this)
        // If the argument is missing, null reaches this non-null cast and it throws, so callers
        // should build the arguments with getCategoryArgumentsBundle.
        shopCategory = arguments?.getParcelable<ShopCategoryModel>(CATEGORY_EXTRA) as ShopCategoryModel
        presenter = ProductListPresenter(this, menuController)
        brandPlaceholderView.setText(R.string.SHOP_COMING_SOON)
        brandPlaceholderView.initLogo(menuController)
        brandPlaceholderView.showBrand()
        brandPlaceholderView.setVisible(false)
        swipeRefreshView.setColorSchemeColors(menuController.brandColor)
        swipeRefreshView.setOnRefreshListener(this)
        getCategoryProducts()
        initToolbar()
        initSearchView()
    }

    private fun initSearchView() {
        animatedSearchView.setOnTextChange { text ->
            adapter.filterList(text)
            syncUiState()
        }
        // menu is only assigned in onPrepareOptionsMenu, so this callback depends on the options
        // menu having been prepared before the search view opens or closes.
        animatedSearchView.setOnOpenStateChanged { open -> menu.setGroupVisible(R.id.group_menu_product_list, !open) }
    }

    @CallSuper
    protected fun initRecycler() {
        recyclerView.adapter = adapter
        recyclerView.layoutManager = getChildLayoutManager()
        // The cast requires the subclass layout manager to be a LinearLayoutManager or a subclass
        // of it, such as GridLayoutManager.
        recyclerView.addOnScrollListener(getRecyclerListener(getChildLayoutManager() as LinearLayoutManager, this))
    }

    override fun isNeedToLoadMore(): Boolean {
        // With 20 items and position 19 fully visible, visibleItemCount is 20, which equals
        // itemCount, so another page loads unless one is in flight or the last page has been
        // reached.
        val visibleItemCount = findLastCompletelyVisibleItemPosition() + 1
        return !(isLoading || !isMoreDataAvailable || visibleItemCount != adapter.itemCount)
    }

    override fun loadMoreItems() {
        // Setting the flag before the request stops further scroll events from sending duplicate
        // page requests until a callback clears it.
        isLoading = true
        // The id of the last loaded item is the cursor for the next page, and true marks this as a
        // pagination request rather than a first-page load.
        presenter.requestProductsListByCategory(shopCategory.id, adapter.getLastItemId(), true)
    }

    private fun getCategoryProducts() {
        initRecycler()

        if (adapter.isEmpty()) {
            requestProducts()
        }
    }

    private fun requestProducts() {
        // A null cursor and false ask for the first page; both the initial load and
        // pull-to-refresh use this path.
        presenter.requestProductsListByCategory(shopCategory.id, null, false)
    }

    val itemCount: Int
        get() = adapter.itemCount

    protected abstract fun initToolbar()

    protected abstract fun findLastCompletelyVisibleItemPosition(): Int

    override fun onResume() {
        super.onResume()
        setTitle(shopCategory.name)
    }

    protected abstract fun setTitle(title: String)

    protected abstract fun getChildLayoutManager(): RecyclerView.LayoutManager

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // Stops the refresh spinner and hides the keyboard so neither stays on screen while the
        // fragment is paused.
        swipeRefreshView.isRefreshing = false
        swipeRefreshView.destroyDrawingCache()
        swipeRefreshView.clearAnimation()
        hideLoading()
        activity?.hideKeyboard()
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Kept so the search view can hide the product-list menu group while it is open.
        this.menu = menu
        menuController.productCartManager.updateCounter(menu, menuController)
        super.onPrepareOptionsMenu(menu)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        Timber.d("onCreateOptionsMenu")
        inflater.inflate(getMenuLayoutId(), menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    protected abstract fun getMenuLayoutId(): Int

    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        R.id.menu_item_search -> {
            animatedSearchView.open()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun onDestroyView() {
        Timber.d("onDestroyView")
        EventBus.getDefault().unregister(this)
        recyclerView.layoutManager = null
        super.onDestroyView()
    }

    override fun isDrawerEnabled() = false

    override fun onRefresh() {
        Timber.d("onRefresh")
        requestProducts()
    }

    override fun onProductsReceived(products: PaginationResponse<out ProductModel>) {
        isLoading = false
        // isLast from the response ends pagination, because isNeedToLoadMore then returns false.
        isMoreDataAvailable = !products.isLast
        // setData replaces the items after a first-page or refresh response, while appendData
        // below adds a page to the end.
        adapter.setData(products.data)
        syncUiState()
    }

    override fun onGetPaginationProducts(products: PaginationResponse<out ProductModel>) {
        isLoading = false
        isMoreDataAvailable = !products.isLast
        adapter.appendData(products.data)
        syncUiState()
    }

    override fun onErrorReceived(serverErrorId: Int?, serverErrorMsg: String?) {
        isLoading = false
        // The non-null assertion throws if the error arrives after the fragment has been detached.
        context!!.showErrorToast(serverErrorId, serverErrorMsg)
        syncUiState()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWishClickedEventReceived(event: WishButtonClickedEvent) {
        Timber.d("onWishClickedEventReceived")
        val product = event.product
        // The product is flipped locally before the request, and the presenter call is then chosen
        // from the new value: now wished means add, otherwise remove.
        product.isWished = !product.isWished
        adapter.notifyDataSetChanged()

        if (product.isWished) {
            presenter.requestAddToWishList(product)
        } else {
            presenter.requestRemoveFromWishList(product)
        }
    }

    /**
     * Because of sticky = true, registering in onViewCreated delivers the last sticky
     * WishButtonClickedEvent, and updateProduct brings the matching list entry into line with it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onWishEventReceived(event: WishButtonClickedEvent) {
        Timber.d("onWishEventReceived")
        adapter.updateProduct(event.product)
    }

    override fun toggleWishListButton(product: ProductModel) {
        Timber.d("toggleWishListButton")
        // This flips isWished again; after the flip in onWishClickedEventReceived, a second flip
        // returns the product to its earlier value.
        product.isWished = !product.isWished
        adapter.notifyDataSetChanged()
    }

    @Subscribe
    fun onShowMenuEvent(@Suppress("UNUSED_PARAMETER") event: ShowMenuEvent) {
        // An empty query removes any search filter, so the full list shows again when the menu is
        // shown.
        adapter.filterList("")
        syncUiState()
    }

    protected fun getCategoryArgumentsBundle(category: ShopCategoryModel): Bundle {
        return Bundle().apply {
            putParcelable(CATEGORY_EXTRA, category)
        }
    }

    private fun syncUiState() {
        // While a page request is in flight the spinner and visibilities are left alone; the
        // response or error callback clears isLoading and syncs later.
        if (isLoading) {
            return
        }
        swipeRefreshView.isRefreshing = false
        hideLoading()
        syncVisibilitiesByState()
    }

    private fun syncVisibilitiesByState() {
        syncUiWithCurrentState(calculateUiState())
    }

    @CallSuper
    protected open fun syncUiWithCurrentState(uiState: UiState) {
        recyclerView.setVisible(uiState === UiState.SHOW_LIST || uiState === UiState.SHOW_FILTERED_LIST)
        // The refresh layout is hidden only in SHOW_EMPTY, so in SHOW_BRAND it stays visible
        // around the hidden recycler and pull-to-refresh still works.
        swipeRefreshView.setVisible(uiState !== UiState.SHOW_EMPTY)
        emptyListPlaceholder.setVisible(uiState === UiState.SHOW_EMPTY)
        brandPlaceholderView.setVisible(uiState === UiState.SHOW_BRAND)
    }

    private fun calculateUiState(): UiState {
        // Items with a query give SHOW_FILTERED_LIST, items without a query give SHOW_LIST, no
        // items and no query give SHOW_BRAND, and no items with a query give SHOW_EMPTY.
        return if (adapter.isEmpty().not() && adapter.filterQuery.isNotEmpty()) {
            UiState.SHOW_FILTERED_LIST
        } else if (adapter.isEmpty().not()) {
            UiState.SHOW_LIST
        } else if (adapter.filterQuery.isEmpty()) {
            UiState.SHOW_BRAND
        } else {
            UiState.SHOW_EMPTY
        }
    }

    enum class UiState {
        SHOW_LIST, SHOW_FILTERED_LIST, SHOW_BRAND, SHOW_EMPTY
    }

    companion object {

        val TAG: String = BaseProductListFragment::class.java.simpleName

        private const val CATEGORY_EXTRA = "CATEGORY_EXTRA"

        const val SPAN_COUNT = 2
    }
}
