/*
 * Implements the "substance" styled booking calendar screen. It supplies the layout, toolbar,
 * staff, date and time adapters that the base fragments leave open. Instances come from
 * newInstance, which packs the service id, category name, description and extra service ids into
 * the arguments. The adapters receive the base class's click lambdas, so the selection rules stay
 * in one place. The time list scrolls horizontally.
 */
package com.ralvevex.app3682.fragment.booking.calendar.fragment

import android.os.Bundle
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.ralvevex.app3682.R
import com.ralvevex.app3682.fragment.booking.calendar.BookingCalendarContract
import com.ralvevex.app3682.recycler.adapter.booking.date.SubstanceBookingDateAdapter
import com.ralvevex.app3682.recycler.adapter.booking.staff.SubstanceBookingStaffAdapter
import com.ralvevex.app3682.recycler.adapter.booking.time.SubstanceBookingTimeAdapter
import com.ralvevex.app3682.recycler.decoration.BookingSubstanceSpaceItemDecoration
import com.ralvevex.app3682.util.initSubstanceToolbar
import com.ralvevex.app3682.util.extension.android.view
import com.ralvevex.app3682.util.extension.android.setVisible
import com.ralvevex.app3682.view.substance.SubstanceToolbarLayout

import timber.log.Timber

class SubstanceBookingCalendarFragment : BaseTimeSelectableBookingCalendarFragment(),
        BookingCalendarContract.SubstanceView {

    /**
     * A styled toolbar separate from the inherited toolbar; initSubstanceToolbar ties the two
     * together with menuController.
     */
    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)
    private val labelStaff: TextView by view(R.id.label_staff)

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    /**
     * Titles go to the substance toolbar, not to the inherited one.
     */
    override fun setToolbarTitle(title: String) {
        substanceToolbar.setTitle(title)
    }


    /**
     * Receives the overriding staff lambda, so a staff tap also clears the selected time.
     */
    override fun getStaffAdapter(): SubstanceBookingStaffAdapter {
        return SubstanceBookingStaffAdapter(menuController, onBookingStaffItemClick)
    }

    override fun getDatesAdapter(): SubstanceBookingDateAdapter {
        return SubstanceBookingDateAdapter(onBookingDateClick)
    }

    /**
     * The staff label shows only when no additional services are given. For example, ids [3, 5]
     * hide it and an empty list shows it.
     */
    override fun initViewsByAdditionalServiceIds(serviceId: Int, additionalServiceIds: List<Int>) {
        super.initViewsByAdditionalServiceIds(serviceId, additionalServiceIds)
        labelStaff.setVisible(additionalServiceIds.isEmpty())
    }

    override val layoutRes: Int
        get() = R.layout.fragment_booking_calendar_substance

    /**
     * Must assign bookingTimesAdapter, because the base click lambdas and setFreeTimes all read
     * it.
     */
    override fun initTimesRecycler() {
        timesRv.setHasFixedSize(true)
        timesRv.addItemDecoration(BookingSubstanceSpaceItemDecoration(timesRv.context))
        timesRv.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        bookingTimesAdapter = SubstanceBookingTimeAdapter(menuController, onBookingTimeClick)
        timesRv.adapter = bookingTimesAdapter
    }

    companion object {

        /**
         * Equals the class's simple name.
         */
        val TAG: String = SubstanceBookingCalendarFragment::class.java.simpleName

        fun newInstance(serviceId: Int,
                        categoryName: String,
                        description: String,
                        additionalServiceIds: List<Int>): SubstanceBookingCalendarFragment {
            val fragment = SubstanceBookingCalendarFragment()
            val bundle = Bundle()
            bundle.putInt("EXTRA_SERVICE_ID", serviceId)
            bundle.putString("EXTRA_SERVICE_CATEGORY_NAME", categoryName)
            bundle.putString("EXTRA_DESCRIPTION", description)
            // putIntegerArrayList needs an ArrayList, so the list is copied into one.
            bundle.putIntegerArrayList("EXTRA_ADDITIONAL_SERVICE_IDS", ArrayList(additionalServiceIds))
            fragment.arguments = bundle
            return fragment
        }
    }
}
