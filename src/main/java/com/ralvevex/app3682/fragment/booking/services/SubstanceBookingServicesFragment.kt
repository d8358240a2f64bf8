/*
 * Lists the booking services of one category under a substance-style toolbar. When a service with
 * additional services is picked, it opens a panel fragment where extras can be chosen before going
 * on. Item clicks go through the overridden click lambda, which prepares the presenter and shows
 * the panel before the base handling runs. The panel reports back through three listeners: a
 * toggled extra is forwarded to the presenter, Next reads the presenter's service and extras and
 * opens the calendar, and collapsing resets the presenter and the list selection. The presenter is
 * the state that the list and the panel share.
 */
package com.ralvevex.app3682.fragment.booking.services

import android.os.Bundle
import android.view.View
import com.ralvevex.app3682.R
import com.ralvevex.app3682.model.booking.bookingservice.BookingService
import com.ralvevex.app3682.recycler.adapter.booking.service.SubstanceBookingServiceAdapter
import com.ralvevex.app3682.util.extension.android.view
import com.ralvevex.app3682.util.initSubstanceToolbar
import com.ralvevex.app3682.view.substance.SubstanceToolbarLayout
import timber.log.Timber

class SubstanceBookingServicesFragment : BaseBookingServicesFragment(), SubstanceBookingAdditionalServicesPanelFragment.OnBookingServiceNextButtonClickListener, SubstanceBookingAdditionalServicesPanelFragment.OnAdditionalServiceItemClickListener, SubstanceBookingAdditionalServicesPanelFragment.OnPanelCollapsedListener {

    companion object {
        /**
         * The id and name go into the arguments Bundle rather than fields, so they are still there
         * when the system recreates the fragment.
         */
        fun newInstance(categoryId: Int, categoryName: String): SubstanceBookingServicesFragment {
            val fragment = SubstanceBookingServicesFragment()
            val arguments = Bundle()
            arguments.putInt("EXTRA_CATEGORY_ID", categoryId)
            arguments.putString("EXTRA_CATEGORY_NAME", categoryName)
            fragment.arguments = arguments
            return fragment
        }
    }

    private val substanceToolbar by view<SubstanceToolbarLayout>(R.id.substance_toolbar)
    private lateinit var additionalServicePanelFragment: SubstanceBookingAdditionalServicesPanelFragment

    /**
     * A service with no additional services skips the panel and gets only the base handling.
     * Selections left over from an earlier service are cleared before the panel opens.
     */
    override val onBookingServiceItemClick: (BookingService, Int) -> Unit = { bookingService, position ->
        if (!bookingService.additionalServices.isEmpty()) {
            presenter.clearAdditionalServices()

            with (additionalServicePanelFragment) {
                // The isAdded check means a click while the panel is already showing neither adds
                // it a second time nor replaces its items.
                if (!isAdded) {
                    // The panel is shown through the activity's fragment manager under TAG, which
                    // is the same manager and tag that onViewCreated searches, so a restored panel
                    // is found again.
                    show(menuController.activity.supportFragmentManager, SubstanceBookingAdditionalServicesPanelFragment.TAG)
                    setAdditions(bookingService.additionalServices, bookingService.title, bookingService.description)
                }
            }
        }

        super.onBookingServiceItemClick(bookingService, position)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)

        // The panel the system restored is taken up again, else a new one is built; it is wired on
        // each view creation, and the lateinit field must be set before any item click reaches
        // the handler above.
        additionalServicePanelFragment = menuController.activity.supportFragmentManager
                .findFragmentByTag(SubstanceBookingAdditionalServicesPanelFragment.TAG) as? SubstanceBookingAdditionalServicesPanelFragment
                ?: SubstanceBookingAdditionalServicesPanelFragment.newInstance()
        with (additionalServicePanelFragment) {
            setOnNextButtonClickListener(this@SubstanceBookingServicesFragment)
            setOnAdditionalServiceClickListener(this@SubstanceBookingServicesFragment)
            setOnPanelCollapsedListener(this@SubstanceBookingServicesFragment)
        }
    }

    /**
     * The adapter is handed the overridden lambda, so row clicks reach the panel logic above
     * rather than only the base handler.
     */
    override fun recyclerAdapter() = SubstanceBookingServiceAdapter(menuController, onBookingServiceItemClick)

    override fun setToolbarTitle(title: String) {
        substanceToolbar.setTitle(title)
    }

    override fun onBookingServiceNextButtonClicked(categoryName: String, description: String) {
        // The panel is dismissed before navigating so it doesn't stay on top of the calendar
        // screen.
        // Both are read first: dismiss() runs onPanelCollapsed, which clears them.
        val serviceId = presenter.serviceId
        // The ArrayList constructor makes a separate copy, so the ids passed on survive even if
        // the presenter's own collection is emptied in place.
        val additionalServiceIds = ArrayList(presenter.getAdditionalServiceIds())
        additionalServicePanelFragment.dismiss()
        menuController.navigationController.goBookingCalendar(serviceId,
                categoryName, description, additionalServiceIds)
    }

    override fun onAdditionalServiceItemClick(additionalServiceId: Int, isAdd: Boolean) {
        presenter.additionalServiceItemClick(additionalServiceId, isAdd)
    }

    /**
     * Setting NO_SERVICE_ID and unselecting every row keeps the presenter and the visible list in
     * agreement that nothing is chosen.
     */
    override fun onPanelCollapsed() {
        Timber.d("onPanelCollapsed")
        with (presenter) {
            clearAdditionalServices()
            serviceId = BookingServicesPresenter.NO_SERVICE_ID
        }
        recyclerAdapter.unSelectAll()
    }

    /**
     * The inflated layout must contain substance_toolbar, because the view delegate above looks it
     * up by that id.
     */
    override val layoutRes: Int
        get() = R.layout.fragment_booking_service_substance

}
