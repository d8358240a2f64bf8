/*
 * Shows a list of shop categories, either the top level or the children of a parent category
 * passed in the arguments bundle, and leaves the layout and options menu resources to subclasses.
 * onCreate binds the hosting MenuActivity as menuController, and onViewCreated then builds the
 * presenter, refresh colors, placeholder and adapter from it. Loading goes through the presenter's
 * requestShopCategories, on first display and on each swipe-to-refresh. Results come back through
 * onShopCategoriesRequestSuccess or onShopCategoriesRequestError, which stop the refresh spinner
 * and either fill the adapter or show the brand placeholder.
 */
package com.ralvevex.app3682.fragment.shop.category

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.annotation.MenuRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuActivity
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.base.fragment.BaseFragment
import com.ralvevex.app3682.base.fragment.BasePresenter
import com.ralvevex.app3682.model.settings.NavigationItem
import com.ralvevex.app3682.model.shop.ShopCategoryModel
import com.ralvevex.app3682.recycler.adapter.shop.ShopCategoryAdapter
import com.ralvevex.app3682.util.initLogo
import com.ralvevex.app3682.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app3682.util.extension.android.view
import com.ralvevex.app3682.util.toast.showErrorToast
import com.ralvevex.app3682.view.BrandPlaceholderView
import com.ralvevex.app3682.view.RecyclerViewWithEmptyPlaceholder

import timber.log.Timber

abstract class BaseShopCategoriesFragment : BaseFragment(), ShopCategoriesContract.View {

    /**
     * Fallback toolbar text, set from the SHOP_CATEGORIES string in onViewCreated; toolbarTitle
     * uses it only when both the parent name and the configured navigation title are null or
     * empty.
     */
    internal var title = ""

    private lateinit var recyclerAdapter: ShopCategoryAdapter
    override lateinit var presenter: ShopCategoriesContract.Presenter
    /**
     * Null means the root level; it is read from the arguments in onViewCreated and decides the
     * requested parent id, whether the drawer is enabled and the adapter's second constructor
     * argument.
     */
    protected var parentCategory: ShopCategoryModel? = null

    protected lateinit var menuController: MenuController

    private val refreshLayout: SwipeRefreshLayout by view(R.id.swipe_refresh)
    private val recycler: RecyclerViewWithEmptyPlaceholder by view(R.id.recycler)
    private val placeholder: BrandPlaceholderView by view(R.id.empty_placeholder)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // The cast throws if the host activity is not a MenuActivity; every later use of
        // menuController depends on this assignment.
        menuController = activity as MenuActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        title = getString(R.string.SHOP_CATEGORIES)
        parentCategory = arguments?.getParcelable(PARENT_CATEGORY_EXTRA)

        // A new presenter is built each time the view is created, bound to this view and the
        // activity's controller.
        presenter = ShopCategoriesPresenter(this, menuController)

        refreshLayout.apply {
            setColorSchemeColors(menuController.brandColor)
            setOnRefreshListener(this@BaseShopCategoriesFragment)
        }

        placeholder.setText(R.string.SHOP_COMING_SOON)
        initLogo(placeholder, menuController)

        initRecycler()
        // Categories are requested only when the adapter reports no items; otherwise it just
        // redraws what it holds.
        if (recyclerAdapter.isEmpty()) {
            presenter.requestShopCategories(parentCategory?.id)
        } else {
            recyclerAdapter.notifyDataSetChanged()
        }
    }

    @LayoutRes
    abstract fun getLayoutId(): Int

    /**
     * Resolves the title in three steps: non-empty parent name, else the SHOP navigation item
     * title from the menu config, else title. For example, at root with an empty configured title
     * the result is the SHOP_CATEGORIES string.
     */
    protected fun toolbarTitle(): String {
        return parentCategory?.name.takeIfNotNullNorEmpty()
                ?: menuController.menuConfigStorage
                        .findNavigationItemTitleByType(NavigationItem.MenuType.SHOP)
                                .let { if (it.isNullOrEmpty()) title else it }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Updates the cart counter in the menu each time the menu is prepared.
        menuController.productCartManager.updateCounter(menu!!, menuController)
        super.onPrepareOptionsMenu(menu)
    }

    @MenuRes
    abstract fun getMenuLayoutId(): Int

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        Timber.d("onCreateOptionsMenu")
        inflater!!.inflate(getMenuLayoutId(), menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    private fun initRecycler() {
        Timber.d("initRecycler")
        placeholder.setColor(menuController.brandColor)

        menuController.shopTemplate
        // The boolean tells the adapter whether this list is a sub-level, that is, whether a
        // parent category exists.
        recyclerAdapter = ShopCategoryAdapter(menuController, parentCategory != null)
        recycler.setHasFixedSize(true)
        // The placeholder serves as the recycler's empty view.
        recycler.setEmptyView(placeholder)
        recycler.layoutManager = LinearLayoutManager(recycler.context)
        recycler.adapter = recyclerAdapter
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")

        // Pausing clears the refresh indicator and its cached drawing and animation, so the
        // indicator does not stay on while the screen is away.
        refreshLayout.apply {
            isRefreshing = false
            destroyDrawingCache()
            clearAnimation()
        }
    }

    /**
     * The drawer is offered only on the root list; sub-category screens return false.
     */
    override fun isDrawerEnabled(): Boolean {
        return parentCategory == null
    }

    override fun onRefresh() {
        Timber.d("onRefresh")
        presenter.requestShopCategories(parentCategory?.id)
    }

    /**
     * Non-empty results are passed to the adapter's addAll; an empty list shows the brand
     * placeholder instead.
     */
    override fun onShopCategoriesRequestSuccess(shopCategories: List<ShopCategoryModel>) {
        refreshLayout.isRefreshing = false
        if (shopCategories.isNotEmpty()) {
            recyclerAdapter.addAll(shopCategories)
        } else {
            placeholder.showBrand()
        }
    }

    /**
     * The brand placeholder appears only when nothing is listed, while the error toast is shown in
     * every case.
     */
    override fun onShopCategoriesRequestError(errorId: Int?, errorMsg: String?) {
        refreshLayout.isRefreshing = false
        if (recyclerAdapter.isEmpty()) {
            placeholder.showBrand()
        }
        showErrorToast(context!!, errorId, errorMsg)
        recyclerAdapter.notifyDataSetChanged()
    }

    /**
     * Stores the parent under PARENT_CATEGORY_EXTRA; a null parent is read back in onViewCreated
     * as the root level.
     */
    fun getArgumentsBundle(parentCategory: ShopCategoryModel? = null): Bundle {
        return Bundle().apply {
            putParcelable(PARENT_CATEGORY_EXTRA, parentCategory)
        }
    }

    companion object {
        val TAG = BaseShopCategoriesFragment::class.java.simpleName
        protected const val PARENT_CATEGORY_EXTRA = "PARENT_CATEGORY_EXTRA"
        protected const val ROOT_CATEGORY_ID = -1
    }
}
