/*
 * Shows the booking services of one category, loaded through a presenter, and leaves the layout,
 * the toolbar title and the adapter to subclasses. onAttach takes the MenuController from the host
 * activity. onViewCreated then reads the category id and name from the arguments, builds the
 * presenter, wires up the list and pull-to-refresh, and starts the first load. Both presenter
 * callbacks stop the refresh spinner and flip to the list child: success hands the services to the
 * adapter, and error shows a toast. Tapping a service either opens the calendar at once or selects
 * it so its additional options can be picked.
 */
package com.ralvevex.app3682.fragment.booking.services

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
import com.ralvevex.app3682.model.booking.bookingservice.BookingService
import com.ralvevex.app3682.recycler.adapter.booking.service.BaseBookingServiceAdapter
import com.ralvevex.app3682.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app3682.util.extension.android.castActivity
import com.ralvevex.app3682.util.extension.android.view
import com.ralvevex.app3682.util.toast.showErrorToast
import com.ralvevex.app3682.view.PlaceholderView
import com.ralvevex.app3682.view.RecyclerViewWithEmptyPlaceholder

import timber.log.Timber

abstract class BaseBookingServicesFragment : BaseFragment(), BookingServicesContract.View {

    companion object {
        val TAG: String = BaseBookingServicesFragment::class.java.simpleName
        const val EXTRA_CATEGORY_ID = "EXTRA_CATEGORY_ID"
        const val EXTRA_CATEGORY_NAME = "EXTRA_CATEGORY_NAME"
        /**
         * Index of the ViewFlipper child that holds the list; both result callbacks switch to it,
         * so each subclass layout must put the list at this index.
         */
        private const val RECYCLER_VIEW_CHILD_ID = 1
    }

    protected val toolbar by view<Toolbar>(R.id.toolbar)
    protected val viewFlipper by view<ViewFlipper>(R.id.service_view_flipper)
    protected val refreshLayout by view<SwipeRefreshLayout>(R.id.swipe_refresh)
    protected val recycler by view<RecyclerViewWithEmptyPlaceholder>(R.id.recycler)
    protected val placeholder by view<PlaceholderView>(R.id.empty_placeholder)

    protected lateinit var menuController: MenuController
    protected lateinit var recyclerAdapter: BaseBookingServiceAdapter
    protected lateinit var categoryName: String
    /**
     * Assigned in onViewCreated, so touching it earlier throws an uninitialized lateinit error.
     */
    override lateinit var presenter: BookingServicesContract.Presenter

    override fun isDrawerEnabled(): Boolean = false

    abstract val layoutRes: Int

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        menuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        return inflater.inflate(layoutRes, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing arguments bundle or category name throws here, while a missing id silently
        // reads as 0 through the getInt default.
        val categoryId = arguments!!.getInt(EXTRA_CATEGORY_ID)
        categoryName = arguments!!.getString(EXTRA_CATEGORY_NAME)!!
        // The presenter must exist before recyclerAdapter() runs below, because subclass adapters
        // bind handlers to it.
        presenter = BookingServicesPresenter(this, menuController, categoryId)
        placeholder.setColor(menuController.brandColor)
        recycler.setHasFixedSize(true)
        recycler.setEmptyView(placeholder)

        recycler.layoutManager = LinearLayoutManager(activity)
        recyclerAdapter = recyclerAdapter()
        recycler.adapter = recyclerAdapter

        refreshLayout.setColorSchemeColors(menuController.brandColor)
        refreshLayout.setOnRefreshListener(this)

        presenter.requestBookingServices()
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        val serviceDefaultTitle = getString(R.string.SERVICES)
        // When takeIfNotNullNorEmpty yields null, the localized SERVICES string becomes the title.
        val serviceDefaultTitleFinal = categoryName.takeIfNotNullNorEmpty() ?: serviceDefaultTitle
        setToolbarTitle(serviceDefaultTitleFinal)
    }

    override fun onRefresh() {
        Timber.d("onRefresh")
        presenter.requestBookingServices()
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // Stops any running spinner on leave, so the screen does not show it still spinning after
        // the user returns.
        refreshLayout.isRefreshing = false

        refreshLayout.destroyDrawingCache()
        refreshLayout.clearAnimation()
    }

    override fun onRequestBookingServicesSuccess(bookingServices: List<BookingService>) {
        Timber.d("onRequestBookingServicesSuccess")
        refreshLayout.isRefreshing = false
        viewFlipper.displayedChild = BaseBookingServicesFragment.RECYCLER_VIEW_CHILD_ID
        placeholder.showText()
        recyclerAdapter.setBookingServices(bookingServices)
    }

    override fun onRequestBookingServicesError(errorId: Int?, errorMsg: String?) {
        Timber.d("onRequestBookingServicesError")
        refreshLayout.isRefreshing = false
        // The error path also flips to the list child but leaves the adapter's earlier items
        // untouched, so a failed refresh keeps the old list visible.
        viewFlipper.displayedChild = BaseBookingServicesFragment.RECYCLER_VIEW_CHILD_ID
        placeholder.showText()
        context!!.showErrorToast(errorId, errorMsg)
    }

    // Services without additional options go straight to the calendar; otherwise the item gets selected
    protected open val onBookingServiceItemClick: (BookingService, Int) -> Unit = { bookingService, position ->
        Timber.d("onBookingServiceItemClick, bookingService = $bookingService")
        val additionalServices = bookingService.additionalServices
        if (additionalServices.isEmpty()) {
            // The empty list means no additional services are passed to the calendar.
            menuController.navigationController.goBookingCalendar(bookingService.id,
                    bookingService.title, bookingService.description, ArrayList())
        } else if (presenter.serviceId != bookingService.id) {
            // presenter.serviceId holds the current choice; tapping the service that is already
            // chosen skips this branch, so there is no repeated select or scroll.
            presenter.serviceId = bookingService.id
            recyclerAdapter.selectItem(position)
            recycler.smoothScrollToPosition(position)
        }
    }

    abstract fun setToolbarTitle(title: String)

    abstract fun recyclerAdapter(): BaseBookingServiceAdapter
}
