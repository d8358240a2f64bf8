/*
 * Adds time-slot selection on top of the base booking calendar fragment. It keeps date, time and
 * staff choices consistent between the adapters and the presenter. Choosing a date, a staff member
 * or an arrow clears any chosen time, both in the times adapter and in the presenter. Subclasses
 * must assign bookingTimesAdapter before any click lambda or setFreeTimes runs. This fragment
 * always builds a SubstanceBookingCalendarPresenter.
 */
package com.ralvevex.app3682.fragment.booking.calendar.fragment

import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.annotation.CallSuper

import com.ralvevex.app3682.R
import com.ralvevex.app3682.fragment.booking.calendar.BookingCalendarContract
import com.ralvevex.app3682.fragment.booking.calendar.presenter.SubstanceBookingCalendarPresenter
import com.ralvevex.app3682.model.booking.CalendarItem
import com.ralvevex.app3682.recycler.adapter.booking.time.BaseSelectableBookingTimeAdapter
import com.ralvevex.app3682.recycler.decoration.BookingSubstanceSpaceItemDecoration
import com.ralvevex.app3682.util.extension.android.view
import com.ralvevex.app3682.util.extension.android.setVisible
import com.ralvevex.app3682.util.stylefactory.substanceButtonBg

import org.joda.time.LocalDateTime

import timber.log.Timber

abstract class BaseTimeSelectableBookingCalendarFragment : BaseBookingCalendarFragment(),
        BookingCalendarContract.SubstanceView {

    /**
     * Assigned by subclasses in their times recycler setup; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var bookingTimesAdapter: BaseSelectableBookingTimeAdapter

    protected val arrowLeft: ImageView by view(R.id.calendar_arrow_left)
    protected val arrowRight: ImageView by view(R.id.calendar_arrow_right)
    protected val containerRecyclerDates: LinearLayout by view(R.id.container_recyclers_dates)

    /**
     * First highlights the date, then drops the time selection in the UI and the presenter. The
     * presenter gets the new position before onBookingDateClicked runs, so that hook can read it.
     */
    protected val onBookingDateClick: (position: Int) -> Unit = { position ->
        bookingDatesAdapter.selectItem(position)
        bookingTimesAdapter.unSelectAll()
        presenter.setSelectedCalendarItem(null)
        presenter.setSelectedDatePosition(position)
        presenter.onBookingDateClicked()
    }

    /**
     * Only marks the tapped time and stores its item; the date selection is left as it is.
     */
    protected val onBookingTimeClick: (calendarItem: CalendarItem, position: Int) -> Unit = { calendarItem, position ->
        bookingTimesAdapter.selectItem(position)
        presenter.setSelectedCalendarItem(calendarItem)
    }
    
    /**
     * Runs the base staff handling first, then drops any selected time, as a date pick does.
     * Staff adapters built by subclasses get this wrapping lambda, so they also clear the time
     * selection.
     */
    override val onBookingStaffItemClick: (staffId: Int, position: Int) -> Unit = { staffId, position ->
        super.onBookingStaffItemClick.invoke(staffId, position)
        bookingTimesAdapter.unSelectAll()
        presenter.setSelectedCalendarItem(null)
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        initViews()
    }

    /**
     * Overrides must call this, otherwise nextBtn loses its brand-gradient background.
     */
    @CallSuper
    protected open fun initViews() {
        nextBtn.background = substanceButtonBg(resources, menuController.brandGradient)
    }

    /**
     * Passes this fragment as the view, along with menuController and the service ids.
     */
    override fun getBookingCalendarPresenter(serviceId: Int,
                                             additionalServiceIds: List<Int>): SubstanceBookingCalendarPresenter {
        return SubstanceBookingCalendarPresenter(this, menuController, serviceId, additionalServiceIds)
    }

    override fun initDatesRecycler() {
        super.initDatesRecycler()
        datesRv.addItemDecoration(BookingSubstanceSpaceItemDecoration(context))
    }

    override fun initListeners() {
        super.initListeners()
        // If any dates exist, the first one is selected through onBookingDateClick, which also
        // clears the time, before the presenter moves. With an empty date list only
        // onArrowLeftClicked runs.
        arrowLeft.setOnClickListener {
            if (bookingDatesAdapter.itemCount > 0) {
                onBookingDateClick.invoke(0)
            }
            presenter.onArrowLeftClicked()
        }
        // Same order as the left arrow: select index 0 if present, then call onArrowRightClicked.
        arrowRight.setOnClickListener {
            if (bookingDatesAdapter.itemCount > 0) {
                onBookingDateClick.invoke(0)
            }
            presenter.onArrowRightClicked()
        }
    }

    /**
     * An empty list hides the date container and leaves the adapter's old dates untouched. A
     * non-empty list replaces them and scrolls back to the first date.
     */
    override fun setMonthDates(dates: List<LocalDateTime>) {
        containerRecyclerDates.setVisible(dates.isNotEmpty())
        if (dates.isNotEmpty()) {
            bookingDatesAdapter.setDates(dates)
            datesRv.scrollToPosition(0)
        }
    }

    override fun setFreeTimes(items: List<CalendarItem>) {
        bookingTimesAdapter.setItems(items)
    }
}
