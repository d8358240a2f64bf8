/*
 * Builds a violet-styled booking calendar screen on top of
 * BaseTimeSelectableBookingCalendarFragment. It supplies the layout, the staff, date and time
 * adapters, and the toolbar title handling that the base fragment's hooks ask for. It themes the
 * screen from menuController's brand color. In onViewCreated and initViews, the base fragment's
 * setup runs first, and the violet styling is then applied on top of it.
 */
package com.ralvevex.app3682.fragment.booking.calendar.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralvevex.app3682.R
import com.ralvevex.app3682.fragment.booking.calendar.BookingCalendarContract
import com.ralvevex.app3682.recycler.adapter.booking.date.VioletBookingDateAdapter
import com.ralvevex.app3682.recycler.adapter.booking.staff.VioletBookingStaffAdapter
import com.ralvevex.app3682.recycler.adapter.booking.time.VioletBookingTimeAdapter
import com.ralvevex.app3682.util.extension.android.colorizeDrawable
import com.ralvevex.app3682.util.extension.android.view
import com.ralvevex.app3682.util.initEssentialStyleToolbarAndStatusBar

class VioletBookingCalendarFragment : BaseTimeSelectableBookingCalendarFragment(), BookingCalendarContract.SubstanceView {
    companion object {
        val TAG: String = VioletBookingCalendarFragment::class.java.simpleName

        /**
         * Packs the booking inputs into the fragment's arguments under string keys. The list is
         * wrapped in an ArrayList because Bundle.putIntegerArrayList accepts only an ArrayList of
         * Integer, so an immutable Kotlin List can be passed in.
         */
        fun newInstance(serviceId: Int, categoryName: String, description: String, additionalServiceIds: List<Int>): VioletBookingCalendarFragment {
            val fragment = VioletBookingCalendarFragment()
            val args = Bundle()
            args.putInt("EXTRA_SERVICE_ID", serviceId)
            args.putString("EXTRA_SERVICE_CATEGORY_NAME",  categoryName)
            args.putString("EXTRA_DESCRIPTION", description)
            args.putIntegerArrayList("EXTRA_ADDITIONAL_SERVICE_IDS", ArrayList(additionalServiceIds))
            fragment.arguments = args
            return fragment
        }
    }

    private val statusBar: View by view(R.id.status_bar)
    private val backgroundView: View by view(R.id.background_view)
    private val emptyLabel: TextView by view(R.id.empty_label)

    override val layoutRes: Int
        get() = R.layout.fragment_booking_calendar_violet

    override fun getStaffAdapter(): VioletBookingStaffAdapter = VioletBookingStaffAdapter(menuController, onBookingStaffItemClick)

    override fun getDatesAdapter(): VioletBookingDateAdapter = VioletBookingDateAdapter(onBookingDateClick)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Styling runs after super, so the base view setup is in place before the toolbar and
        // status bar get the shared essential style.
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun initViews() {
        super.initViews()

        // Both arrows are tinted white so they stay visible against the brand-colored background.
        arrowLeft.drawable.colorizeDrawable(Color.WHITE)
        arrowRight.drawable.colorizeDrawable(Color.WHITE)

        // The same brand color fills the background, the dates list and the empty label, so these
        // areas blend into one colored block.
        val brandColor = menuController.brandColor
        backgroundView.setBackgroundColor(brandColor)
        datesRv.setBackgroundColor(brandColor)
        emptyLabel.setBackgroundColor(brandColor)
    }

    override fun setToolbarTitle(title: String) {
        toolbar.setTitle(title)
    }

    override fun initTimesRecycler() {
        // Uses a vertical, non-reversed list. The adapter is stored in bookingTimesAdapter before
        // being attached to timesRv.
        timesRv.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        bookingTimesAdapter = VioletBookingTimeAdapter(menuController, onBookingTimeClick)
        timesRv.adapter = bookingTimesAdapter
    }

}
