/*
 * Shows a booking screen where a horizontal date strip, a vertical column of times and a
 * two-dimensional grid of slots scroll together, with a row of recommended dates above them. The
 * fragment builds these lists, passes presenter results into their adapters, and copies each
 * scroll to its partner: the date strip and the grid share horizontal offsets, and the time column
 * and the grid's scroll container share vertical offsets. Each copy removes the target's listener,
 * scrolls it and then puts the listener back, so the copied scroll does not bounce back to its
 * source. Horizontal scrolls also ask the presenter for more dates when the last date comes fully
 * into view, and they keep the month and year labels current. The grid adapter exists only after
 * setTimes, because the grid's row count is the number of times.
 */
package com.ralvevex.app3682.fragment.booking.calendar.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3682.R
import com.ralvevex.app3682.fragment.booking.calendar.BookingCalendarContract
import com.ralvevex.app3682.fragment.booking.calendar.presenter.BlueberryBookingCalendarPresenter
import com.ralvevex.app3682.model.booking.CalendarItem
import com.ralvevex.app3682.model.booking.RecommendedDate
import com.ralvevex.app3682.model.booking.single.FullCalendar
import com.ralvevex.app3682.model.booking.suggested.FullSuggestedCalendar
import com.ralvevex.app3682.recycler.adapter.booking.calendar.BlueberryBookingCalendarAdapter
import com.ralvevex.app3682.recycler.adapter.booking.date.BlueberryBookingDateAdapter
import com.ralvevex.app3682.recycler.adapter.booking.recommendeddate.BlueberryRecommendedDateAdapter
import com.ralvevex.app3682.recycler.adapter.booking.staff.BlueberryBookingStaffAdapter
import com.ralvevex.app3682.recycler.adapter.booking.time.BlueberryBookingTimeAdapter
import com.ralvevex.app3682.recycler.decoration.BookingSubstanceSpaceItemDecoration
import com.ralvevex.app3682.recycler.decoration.GridDividerItemDecoration
import com.ralvevex.app3682.util.colorizeButtons
import com.ralvevex.app3682.util.extension.android.setVisible
import com.ralvevex.app3682.util.extension.android.view
import com.ralvevex.app3682.util.initEssentialStyleToolbarAndStatusBar
import org.joda.time.LocalDateTime
import org.joda.time.LocalTime
import timber.log.Timber

class BlueberryBookingCalendarFragment: BaseBookingCalendarFragment(), BookingCalendarContract.BlueberryView {

    private val statusBar by view<View>(R.id.status_bar)
    private val staffDivider by view<View>(R.id.staff_divider)
    private val calendarNestedScroll by view<NestedScrollView>(R.id.calendar_nested_scroll)
    private val timeNestedScroll by view<NestedScrollView>(R.id.time_nested_scroll)
    private val recyclerCalendar by view<RecyclerView>(R.id.recycler_calendar)
    private val yearView by view<TextView>(R.id.year)
    private val recyclerRecommendedDates by view<RecyclerView>(R.id.recycler_recommended_dates)
    /**
     * Created in onViewCreated through initRecommendedDatesRecycler, so presenter callbacks that
     * fill it must arrive after the view exists.
     */
    private lateinit var bookingRecommendedDatesAdapter: BlueberryRecommendedDateAdapter
    /**
     * Assigned only in initCalendarRecycler, which runs from setTimes, so any use before the first
     * setTimes (including the staff click handler) throws UninitializedPropertyAccessException.
     */
    private lateinit var bookingCalendarAdapter: BlueberryBookingCalendarAdapter
    private lateinit var bookingTimesAdapter: BlueberryBookingTimeAdapter

    override val layoutRes: Int
        get() = R.layout.fragment_booking_calendar_blueberry

    override fun getBookingCalendarPresenter(serviceId: Int,
                                             additionalServiceIds: List<Int>) =
        BlueberryBookingCalendarPresenter(this, menuController, serviceId, additionalServiceIds)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
        colorizeButtons(menuController.brandColor, nextBtn)

        // Starts at the current year; updateMonth later replaces it with the year of the first
        // fully visible date.
        yearView.text = LocalDateTime.now().year.toString()
        initRecommendedDatesRecycler()
    }

    override fun initViewsByAdditionalServiceIds(serviceId: Int, additionalServiceIds: List<Int>) {
        super.initViewsByAdditionalServiceIds(serviceId, additionalServiceIds)
        // The divider under the staff section is shown only when the booking has no additional
        // services.
        staffDivider.setVisible(additionalServiceIds.isEmpty())
    }

    override fun setToolbarTitle(title: String) {
        toolbar.setTitle(title)
    }

    override fun getStaffAdapter() = BlueberryBookingStaffAdapter(menuController, onBookingStaffItemClick)

    override fun getDatesAdapter() = BlueberryBookingDateAdapter(menuController)

    override fun setMonthDates(dates: List<LocalDateTime>) {
        bookingDatesAdapter.setDates(dates)
        // New dates replace the old list, so the strip returns to the start.
        datesRv.scrollToPosition(0)
    }

    override fun addMonthDates(dates: List<LocalDateTime>) {
        bookingDatesAdapter.addDates(dates)
    }

    private fun updateDatesList() {
        // Pagination fires when the last item is completely visible; for example, with 30 dates,
        // index 29 fully on screen triggers a request. With an empty adapter both sides are -1, so
        // a request is made as well.
        if (dateLayoutManager.findLastCompletelyVisibleItemPosition() == bookingDatesAdapter.itemCount - 1)
            presenter.requestPaginationCalendar()
    }

    private fun updateMonth() {
        val firstPosition = dateLayoutManager.findFirstCompletelyVisibleItemPosition()
        val date = bookingDatesAdapter.getDateByPosition(firstPosition)
        // The labels change only when the first fully visible date's short month name differs from
        // the label, so the year is rewritten only together with the month.
        if (date.monthOfYear().asShortText != monthTv.text.toString()) {
            monthTv.text = date.monthOfYear().asShortText
            yearView.text = date.year.toString()
        }
    }

    private fun addNewMonth() {
        // Runs after every horizontal scroll, whether it came from the grid or from the strip, so
        // loading and labels follow whichever list the user drags.
        updateDatesList()
        updateMonth()
    }

    override fun initListeners() {
        super.initListeners()
        datesRv.addOnScrollListener(onDateScrollListener)
        recyclerCalendar.addOnScrollListener(onCalendarHorizontalScrollListener)
        // The two vertical listeners call each other's mirror step, and the two horizontal
        // listeners do the same.
        timeNestedScroll.setOnScrollChangeListener(onTimeScrollListener)
        calendarNestedScroll.setOnScrollChangeListener(onCalendarVerticalScrollListener)
    }

    private val onTimeScrollListener = NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
        setVerticalScrollingCalendar(scrollX, scrollY)
    }

    private fun setVerticalScrollingCalendar(scrollX: Int, scrollY: Int) {
        // A no-op listener takes the place of onCalendarVerticalScrollListener during the
        // programmatic scroll; otherwise that scroll would be copied back to the time column.
        // scrollTo is absolute, so time at y=240 puts the grid at y=240.
        calendarNestedScroll.setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY -> }
        calendarNestedScroll.scrollTo(scrollX, scrollY)
        calendarNestedScroll.setOnScrollChangeListener(onCalendarVerticalScrollListener)
    }

    private val onCalendarVerticalScrollListener = NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
        setScrollingTime(scrollX, scrollY)
    }

    private val onCalendarHorizontalScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            setScrollingDate(dx, dy)

            // Only the grid's listener runs for a grid drag, because the strip's listener is
            // removed while the strip is moved, so this check runs once per scroll event.
            addNewMonth()
        }
    }

    private fun setScrollingDate(scrollX: Int, scrollY: Int) {
        // This clears every scroll listener on the strip, and only onDateScrollListener is added
        // back. scrollBy is relative: a grid scroll of dx=120 moves the strip by 120 pixels.
        datesRv.clearOnScrollListeners()
        datesRv.scrollBy(scrollX, scrollY)
        datesRv.addOnScrollListener(onDateScrollListener)
    }

    private fun setScrollingTime(scrollX: Int, scrollY: Int) {
        // Same guard as setVerticalScrollingCalendar, in the other direction.
        timeNestedScroll.setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY -> }
        timeNestedScroll.scrollTo(scrollX, scrollY)
        timeNestedScroll.setOnScrollChangeListener(onTimeScrollListener)
    }

    private val onDateScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            setHorizontalScrollingCalendar(dx, dy)

            addNewMonth()
        }
    }

    private fun setHorizontalScrollingCalendar(scrollX: Int, scrollY: Int) {
        // Clears every grid scroll listener, then adds back only
        // onCalendarHorizontalScrollListener.
        recyclerCalendar.clearOnScrollListeners()
        recyclerCalendar.scrollBy(scrollX, scrollY)
        recyclerCalendar.addOnScrollListener(onCalendarHorizontalScrollListener)
    }

    override fun setTimes(times: List<LocalTime>) {
        bookingTimesAdapter.setTimes(times)

        // Rebuilds the grid with one row per time; 12 times give a 12-row horizontal grid that
        // fills column by column. An empty list gives a span count of 0, which GridLayoutManager
        // rejects. A new adapter is created each time, so calendar items must be set after this.
        initCalendarRecycler(times.size)
    }

    override fun setCalendarItems(times: List<CalendarItem>) {
        bookingCalendarAdapter.setCalendarItems(times)
        // Both lists reset to position 0 together so their horizontal offsets still line up;
        // setCalendarItemsWithoutScroll keeps the current offsets.
        recyclerCalendar.scrollToPosition(0)
        datesRv.scrollToPosition(0)
    }

    override fun setCalendarItemsWithoutScroll(times: List<CalendarItem>) {
        bookingCalendarAdapter.setCalendarItems(times)
    }

    override fun addCalendarItems(times: List<CalendarItem>) {
        bookingCalendarAdapter.addCalendarItems(times)
    }

    private fun initCalendarRecycler(recyclerRows: Int) {
        recyclerCalendar.apply {
            layoutManager = GridLayoutManager(context, recyclerRows, GridLayoutManager.HORIZONTAL, false)
            // The recycler is reused across setTimes calls, and this check stops the border
            // decoration from being stacked again on each rebuild.
            if (itemDecorationCount == 0)
                addItemDecoration(GridDividerItemDecoration(context, R.drawable.background_booking_calendar_item_border))

            bookingCalendarAdapter = context.run {
                BlueberryBookingCalendarAdapter(this@BlueberryBookingCalendarFragment)
            }

            adapter = bookingCalendarAdapter
        }
    }

    private fun initRecommendedDatesRecycler() {
        recyclerRecommendedDates.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
            // Added without a count check; this method runs only from onViewCreated.
            addItemDecoration(BookingSubstanceSpaceItemDecoration(context))
            bookingRecommendedDatesAdapter = BlueberryRecommendedDateAdapter(menuController,
                this@BlueberryBookingCalendarFragment)
            adapter = bookingRecommendedDatesAdapter
        }
    }

    override fun initTimesRecycler() {
        timesRv.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            // Times are displayed in the format held in the app config storage.
            bookingTimesAdapter = BlueberryBookingTimeAdapter(menuController.appConfigStorage.timeFormat)
            adapter = bookingTimesAdapter
        }
    }

    override fun onBookingCalendarItemClick(calendarItem: CalendarItem, position: Int) {
        Timber.d("onBookingCalendarItemClick")

        nextBtn.setVisible(true)
        // The next button is made visible and faded to full opacity before the slot is highlighted
        // and reported to the presenter.
        nextBtn.animate().alpha(1.0f).start()

        bookingCalendarAdapter.selectItem(position)

        presenter.setSelectedCalendarItem(calendarItem)
    }

    /**
     * The getter builds a new lambda on each read. It runs the base staff handling and then clears
     * any selected slot, so a change of staff drops the earlier slot choice.
     */
    override val onBookingStaffItemClick: (Int, Int) -> Unit
        get() = { staff: Int, position: Int ->
            super.onBookingStaffItemClick.invoke(staff, position)
            bookingCalendarAdapter.unSelectAll()
        }

    override fun onRequestDefaultFullCalendarSuccess(response: FullCalendar) {
        // Times are requested and the recommended row is refilled before the base class handles
        // the response; the suggested-calendar callback below uses the same order.
        presenter.fetchTimes()
        fillRecommendedDates(response.recommendedDates)
        super.onRequestDefaultFullCalendarSuccess(response)
    }

    override fun onRequestSuggestedFullCalendarSuccess(response: FullSuggestedCalendar) {
        presenter.fetchTimes()
        fillRecommendedDates(response.recommendedDates)
        super.onRequestSuggestedFullCalendarSuccess(response)
    }

    override fun fillRecommendedDates(recommendedDates: List<RecommendedDate>) {
        bookingRecommendedDatesAdapter.setRecommendedDates(recommendedDates)
    }

    override fun onRecommendedDateItemClick(recommendedDate: RecommendedDate, position: Int) {
        Timber.d("onRecommendedDateItemClick")

        bookingRecommendedDatesAdapter.selectItem(position)
        // Smooth scrolling the strip fires onDateScrollListener, so the grid follows and the month
        // labels update while it moves.
        datesRv.smoothScrollToPosition(bookingDatesAdapter.getItemPositionByValue(recommendedDate.date))
        bookingDatesAdapter.selectItem(bookingDatesAdapter.getItemPositionByValue(recommendedDate.date))
    }

    companion object {
        val TAG: String = BlueberryBookingCalendarFragment::class.java.simpleName

        /**
         * Packs the arguments into a Bundle under fixed string keys; the service id is stored as
         * an int and the name and description as strings.
         */
        fun newInstance(serviceId: Int,
                        categoryName: String,
                        description: String,
                        additionalServiceIds: List<Int>) =
            BlueberryBookingCalendarFragment()
                .apply {
                    arguments = Bundle().apply {
                        putInt("EXTRA_SERVICE_ID", serviceId)
                        putString("EXTRA_SERVICE_CATEGORY_NAME", categoryName)
                        putString("EXTRA_DESCRIPTION", description)
                        // The ids are copied into an ArrayList, which the bundle requires.
                        putIntegerArrayList("EXTRA_ADDITIONAL_SERVICE_IDS", ArrayList(additionalServiceIds))
                    }
                }
    }
}
