/*
 * Shows a swipe-to-refresh list of booking categories and hands the loading to a presenter.
 * onAttach takes the menu controller from the host activity. onViewCreated then builds the
 * presenter, the list and the refresh wiring, and sends the first request. That request, and every
 * later pull, ends in one of two callbacks: both stop the spinner and flip the view, then either
 * fill the adapter or show an error toast. Subclasses supply the layout and decide how the toolbar
 * title is set.
 */
package com.ralvevex.app3682.fragment.booking.category

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ViewFlipper

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.base.fragment.BaseFragment
import com.ralvevex.app3682.model.booking.BookingCategory
import com.ralvevex.app3682.recycler.adapter.booking.category.BookingCategoryAdapter
import com.ralvevex.app3682.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app3682.util.extension.android.castActivity
import com.ralvevex.app3682.util.extension.android.view
import com.ralvevex.app3682.util.toast.showErrorToast
import com.ralvevex.app3682.view.PlaceholderView
import com.ralvevex.app3682.view.RecyclerViewWithEmptyPlaceholder

import timber.log.Timber

abstract class BaseBookingCategoryFragment : BaseFragment(), BookingCategoryContract.View {
    companion object {
        @JvmStatic
        val TAG: String = BaseBookingCategoryFragment::class.java.simpleName
    }

    /**
     * Assigned in onViewCreated, so onResume and onRefresh rely on the view having been created
     * first.
     */
    override lateinit var presenter: BookingCategoryContract.Presenter
    protected lateinit var menuController: MenuController
    private lateinit var recyclerAdapter: BookingCategoryAdapter

    protected val toolbar: Toolbar by view(R.id.toolbar)
    protected val viewFlipper: ViewFlipper by view(R.id.category_view_flipper)
    protected val refreshLayout: SwipeRefreshLayout by view(R.id.swipe_refresh)
    protected val recycler: RecyclerViewWithEmptyPlaceholder by view(R.id.recycler)
    protected val placeholder: PlaceholderView by view(R.id.empty_placeholder)

    abstract fun setToolbarTitle(title: String)

    override fun isDrawerEnabled(): Boolean {
        return true
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        // Fails if the host activity is not a MenuController; it is set here because onViewCreated
        // needs it for the presenter, adapter and colors.
        menuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        return inflater.inflate(getLayoutRes(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        presenter = BookingCategoryPresenter(this, menuController)

        placeholder.setColor(menuController.brandColor)
        recycler.setHasFixedSize(true)
        recycler.setEmptyView(placeholder)
        recycler.layoutManager = LinearLayoutManager(activity)

        recyclerAdapter = BookingCategoryAdapter(menuController)
        recycler.adapter = recyclerAdapter
        refreshLayout.setColorSchemeColors(menuController.brandColor)
        // The fragment itself is the listener because the contract's View extends
        // OnRefreshListener, so a pull lands in onRefresh.
        refreshLayout.setOnRefreshListener(this)
        presenter.requestBookingCategories()
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")

        val serverTitle = presenter.serverTitle()
        val defaultTitle = getString(R.string.CATEGORIES)
        // A null or empty server title falls back to the CATEGORIES string resource.
        setToolbarTitle(serverTitle.takeIfNotNullNorEmpty() ?: defaultTitle)
    }

    override fun onRefresh() {
        Timber.d("onRefresh")
        presenter.requestBookingCategories()
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // Clears the spinner so that a request still running when the fragment pauses does not
        // leave it shown.
        refreshLayout.isRefreshing = false
        refreshLayout.destroyDrawingCache()
        refreshLayout.clearAnimation()
    }

    override fun onRequestBookingCategoriesSuccess(bookingCategories: List<BookingCategory>) {
        Timber.d("onRequestBookingCategoriesSuccess")
        refreshLayout.isRefreshing = false
        // Both outcomes switch the flipper to its second child, so the list area is shown whether
        // loading succeeded or failed.
        viewFlipper.displayedChild = 1
        placeholder.showText()
        // Only categories with isVisible set reach the adapter; if every category is hidden, the
        // adapter gets an empty list.
        recyclerAdapter.setBookingCategories(bookingCategories.filter { it.isVisible })
    }

    override fun onRequestBookingCategoriesError(errorId: Int?, errorMsg: String?) {
        Timber.d("onRequestBookingCategoriesError")
        refreshLayout.isRefreshing = false
        viewFlipper.displayedChild = 1
        placeholder.showText()
        // Requires the fragment to still be attached, since a null context throws here.
        showErrorToast(context!!, errorId, errorMsg)
    }

    abstract fun getLayoutRes(): Int
}
