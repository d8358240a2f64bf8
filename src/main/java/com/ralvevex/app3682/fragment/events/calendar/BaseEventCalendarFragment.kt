/*
 * Shows a month calendar with event days marked, plus a list of events, leaving the layout, fonts,
 * toolbar title and list adapter to subclasses. onAttach takes a MenuController from the host
 * activity. onViewCreated then builds the presenter, sets up the calendar and the list, and asks
 * for the full calendar at the current time. Paging to another month requests that month's events.
 * The presenter answers through the three onLoad callbacks, and each of them switches the
 * ViewFlipper to child 1.
 */
package com.ralvevex.app3682.fragment.events.calendar

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ViewFlipper

import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.base.fragment.BaseFragment
import com.ralvevex.app3682.model.event.Event
import com.ralvevex.app3682.model.event.EventCalendarItem
import com.ralvevex.app3682.recycler.adapter.event.calendar.EventCalendarRecyclerAdapter
import com.ralvevex.app3682.util.extension.android.castActivity
import com.ralvevex.app3682.util.extension.android.colorizeBackgroundDrawableStroke
import com.ralvevex.app3682.util.extension.android.view
import com.ralvevex.app3682.util.extension.android.setVisible
import com.ralvevex.app3682.util.toast.showErrorToast
import com.ralvevex.app3682.view.EventCalendarView
import com.prolificinteractive.materialcalendarview.CalendarDay

import java.util.Calendar
import java.util.Locale

import timber.log.Timber

abstract class BaseEventCalendarFragment : BaseFragment(), EventCalendarContract.View {

    protected val toolbar: Toolbar by view(R.id.toolbar_default)

    protected val viewFlipper: ViewFlipper by view(R.id.event_calendar_view_flipper)
    protected val calendarView: EventCalendarView by view(R.id.calendar)
    private val eventsRv: RecyclerView by view(R.id.events_recycler)

    /**
     * Lazy, and it reads context with !!, so it must first be touched after attach;
     * initCalendarView is the first to touch it.
     */
    private val calendarCircleIconBg by lazy {
        ContextCompat.getDrawable(context!!, R.drawable.background_calendar_circle)
    }

    /**
     * Set in onAttach, which runs before onViewCreated; presenter creation and the brand colour in
     * initCalendarView depend on this order.
     */
    protected lateinit var menuController: MenuController
    override lateinit var presenter: EventCalendarContract.Presenter

    @get:LayoutRes
    abstract val layoutRes: Int

    abstract val headerFontPath: String
    abstract val textFontPath: String
    abstract fun setToolbarTitle(title: String)

    abstract val recyclerAdapter: EventCalendarRecyclerAdapter

    override fun isDrawerEnabled(): Boolean = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        menuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(layoutRes, container, false)
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        Timber.d("onViewCreated")

        // A new presenter is built each time a view is created, so it is bound to the current view
        // and controller.
        presenter = EventCalendarPresenter(this, menuController)
        initCalendarView()
        initRecycler()

        val currentTime = Calendar.getInstance()
        presenter.loadEventsFullCalendar(currentTime.timeInMillis)
    }

    @CallSuper
    open fun initCalendarView() {
        // The stroke is recoloured before the decorator below is built from the same drawable, so
        // the marked days use the brand colour.
        calendarCircleIconBg?.colorizeBackgroundDrawableStroke(menuController.brandColor)
        // The setup runs later from the view's message queue rather than inline; the month
        // listener is registered there too.
        calendarView.post {
            calendarView.setSelectionColor(menuController.brandColor)
            calendarView.setHeaderTextAppearance(android.R.style.TextAppearance_Medium)
            calendarView.setCurrentDate(Calendar.getInstance())
            calendarView.setHeaderTextTypeFace(headerFontPath)
            calendarView.setTextTypeFace(textFontPath)
            calendarView.setOnMonthChangedListener { _, date ->
                val currentTime = Calendar.getInstance(Locale.getDefault()).apply { set(date.year, date.month, date.day) }
                presenter.loadEventsCalendar(currentTime.timeInMillis)
            }

            calendarView.addDecorator(calendarCircleIconBg?.let { bgDrawable -> CircleCalendarDecorator(bgDrawable) })
        }
    }

    private fun initRecycler() {
        eventsRv.setHasFixedSize(true)
        eventsRv.setLayoutManager(LinearLayoutManager(eventsRv.context))
        eventsRv.adapter = recyclerAdapter
    }

    override fun onResume() {
        super.onResume()
        setToolbarTitle(getString(R.string.CALENDAR))
    }

    override fun onCalendarEventItemClick(eventId: Long) {
        Timber.d("onCalendarEventItemClick, eventId = $eventId")
        menuController.navigationController.goEventDetails(eventId)
    }

    override fun onLoadEventsCalendarSuccess(eventsCalendar: List<EventCalendarItem>) {
        // Both success callbacks and the error callback show child 1 of the flipper.
        viewFlipper.setDisplayedChild(1)
        for (calendarItem in eventsCalendar) {
            // Each item's day is marked as selected, while days selected earlier stay selected.
            calendarView.setDateSelected(CalendarDay.from(calendarItem.day.toDate()), true)
        }
    }

    @CallSuper
    override fun onLoadEventsSuccess(events: List<Event>) {
        viewFlipper.setDisplayedChild(1)
        // On an empty list the RecyclerView is hidden and setEvents is skipped, so the adapter
        // keeps its previous events.
        eventsRv.setVisible(events.isNotEmpty())
        if (events.isNotEmpty()) {
            recyclerAdapter.setEvents(events)
        }
    }

    override fun onLoadEventsError(errorId: Int?, errorMsg: String?) {
        // context!! throws if the fragment is detached when the error arrives.
        context!!.showErrorToast(errorId, errorMsg)
        viewFlipper.setDisplayedChild(1)
    }

    companion object {
        @JvmStatic
        val TAG: String = BaseEventCalendarFragment::class.java.simpleName
    }
}
