/*
 * Shows a paged list of events. onViewCreated builds an EventsPresenter with the host's
 * MenuController, shows the refresh spinner and asks for the first page. Pull-to-refresh reloads
 * that page, and reaching the bottom asks for the next one when the presenter allows it. Results
 * come back through the View callbacks, which fill the adapter and hide the spinner. The fragment
 * itself serves as refresh listener, scroll listener and all four adapter click listeners,
 * forwarding clicks to navigation, the presenter or the map screen. onAttach must run before
 * onViewCreated, and onViewCreated must run before any presenter call.
 */
package com.ralvevex.app3682.fragment.events.list

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.maps.MapActivity
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.base.fragment.BaseFragment
import com.ralvevex.app3682.model.event.Event
import com.ralvevex.app3682.model.event.EventsResponseModel
import com.ralvevex.app3682.recycler.RecyclerBottomScrolledListener
import com.ralvevex.app3682.recycler.adapter.event.list.BaseEventAdapter
import com.ralvevex.app3682.util.extension.android.castActivity
import com.ralvevex.app3682.util.extension.android.view
import com.ralvevex.app3682.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app3682.util.toast.showErrorToast
import timber.log.Timber

/**
 * Events list with pull-to-refresh and paging on scroll. Subclasses supply the layout, the
 * toolbar styling and the themed adapter; the layout holds toolbar, swipe_refresh and recycler.
 */
abstract class BaseEventsFragment : BaseFragment(), EventsContract.View, RecyclerBottomScrolledListener.BottomScrolledListener {

    companion object {
        /**
         * Simple name of the base class, so every subclass logs with this same tag.
         */
        val TAG: String = BaseEventsFragment::class.java.simpleName
    }

    /**
     * Taken from the host activity in onAttach; the presenter, the spinner colour and the click
     * handlers all depend on it.
     */
    protected lateinit var menuController: MenuController
    /**
     * Rebuilt in every onViewCreated; the lifecycle and listener methods below read it, so none of
     * them may run before that.
     */
    override lateinit var presenter: EventsContract.Presenter
    /**
     * Created in initRecycler; the success callbacks and updateEvent all write to it.
     */
    private lateinit var eventAdapter: BaseEventAdapter

    protected val toolbar: Toolbar by view(R.id.toolbar)
    protected val recyclerView: RecyclerView by view(R.id.recycler)
    private val refreshLayout: SwipeRefreshLayout by view(R.id.swipe_refresh)

    @LayoutRes
    abstract fun getLayoutRes(): Int

    abstract fun setToolbarTitle(title: String)

    /**
     * The fragment passes itself for all four listeners, so the returned adapter's clicks land in
     * the on...Click methods below.
     */
    abstract fun getRecyclerAdapter(menuController: MenuController,
                                    onEventItemClickListener: BaseEventAdapter.OnEventItemClickListener,
                                    onEventShareItemClickListener: BaseEventAdapter.OnEventShareItemClickListener,
                                    onEventAttendItemClickListener: BaseEventAdapter.OnEventAttendItemClickListener,
                                    onEventLocationClickListener: BaseEventAdapter.OnEventLocationClickListener): BaseEventAdapter

    override fun isDrawerEnabled(): Boolean = true

    override fun onAttach(context: Context) {
        super.onAttach(context)
        menuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutRes(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // A new presenter for each view, bound to this view and to the controller set in onAttach.
        presenter = EventsPresenter(this, menuController)
        initRecycler()
        refreshLayout.setColorSchemeColors(menuController.brandColor)
        refreshLayout.setOnRefreshListener(this)
        // The spinner is shown before the first load; onGetEventsSuccess or onRequestError hides
        // it.
        refreshLayout.isRefreshing = true
        presenter.loadEvents()
    }

    @CallSuper
    open fun initRecycler() {
        val layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.layoutManager = layoutManager
        eventAdapter = getRecyclerAdapter(menuController, this, this, this, this)
        recyclerView.adapter = eventAdapter
        // The fragment is the bottom-scroll listener, so reaching the bottom calls onScrolled
        // below.
        recyclerView.addOnScrollListener(RecyclerBottomScrolledListener(layoutManager, this))
    }

    override fun onResume() {
        super.onResume()
        // Runs on each resume, preferring the presenter's server title and falling back to the
        // EVENTS string when the extension gives null.
        setToolbarTitle(presenter.serverTitle().takeIfNotNullNorEmpty() ?: getString(R.string.EVENTS))
    }

    override fun onPause() {
        super.onPause()
        presenter.onPause()
        // Cleared here as well, because otherwise only a load result or an error hides it.
        refreshLayout.isRefreshing = false
    }

    override fun onRefresh() {
        // The same call as the first load, so its result goes through onGetEventsSuccess.
        presenter.loadEvents()
    }

    override fun onScrolled() {
        // Each bottom-scroll callback asks the presenter first; a page is requested only when
        // shouldLoadMore is true.
        if (presenter.shouldLoadMore()) {
            presenter.loadMoreEvents()
        }
    }

    override fun onGetEventsSuccess(eventsResponseModel: EventsResponseModel) {
        refreshLayout.isRefreshing = false
        eventAdapter.setEvents(eventsResponseModel.data)
    }

    override fun onLoadMoreEventsSuccess(eventsResponseModel: EventsResponseModel) {
        // Page results only go to the adapter; the refresh spinner is left as it is.
        eventAdapter.addEvents(eventsResponseModel.data)
    }

    override fun onRequestError(errorId: Int?, errorMsg: String?) {
        refreshLayout.isRefreshing = false
        showErrorToast(context!!, errorId, errorMsg)
    }

    override fun updateEvent(eventId: Long) {
        // The adapter finds the event by id.
        eventAdapter.updateEvent(eventId)
    }

    override fun onEventItemClick(event: Event) {
        menuController.navigationController.goEventDetails(event.id)
    }

    override fun onEventShareItemClick(event: Event) {
        presenter.shareEvent(this, event)
    }

    override fun onEventAttendItemClick(eventId: Long, isSubscribe: Boolean) {
        presenter.onEventAttendClicked(eventId, isSubscribe)
    }

    override fun onEventLocationClick(event: Event) {
        MapActivity.showLocation(context!!, event.location)
    }
}
