/*
 * Lists the booking services of one category in the violet style, with the toolbar and status bar
 * styled when the view is created. A service that has additional services leads to a separate
 * screen for choosing them, with no panel involved. Titles go on the plain toolbar.
 */
package com.ralvevex.app3682.fragment.booking.services

import android.os.Bundle
import android.view.View
import com.ralvevex.app3682.R
import com.ralvevex.app3682.model.booking.bookingservice.BookingService
import com.ralvevex.app3682.recycler.adapter.booking.service.VioletBookingServiceAdapter
import com.ralvevex.app3682.util.extension.android.view
import com.ralvevex.app3682.util.initEssentialStyleToolbarAndStatusBar
import timber.log.Timber

class VioletBookingServicesFragment : BaseBookingServicesFragment() {

    companion object {
        fun newInstance(categoryId: Int, categoryName: String): VioletBookingServicesFragment {
            val fragment = VioletBookingServicesFragment()
            val arguments = Bundle()
            arguments.putInt("EXTRA_CATEGORY_ID", categoryId)
            arguments.putString("EXTRA_CATEGORY_NAME", categoryName)
            fragment.arguments = arguments
            return fragment
        }
    }

    /**
     * The layout must provide status_bar, because it is passed to the styling helper together with
     * the toolbar.
     */
    private val statusBar by view<View>(R.id.status_bar)

    /**
     * The base handling runs first, then navigation, which is the reverse of the substance
     * variant's order. A service without additional services gets only the base handling.
     */
    override val onBookingServiceItemClick: (BookingService, Int) -> Unit = { bookingService, position ->
        super.onBookingServiceItemClick(bookingService, position)
        if (!bookingService.additionalServices.isEmpty()) {
            menuController.navigationController.goBookingAdditionalServices(bookingService)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    /**
     * The adapter is bound to this class's lambda, so the navigation to additional services fires
     * from row clicks.
     */
    override fun recyclerAdapter() = VioletBookingServiceAdapter(menuController, onBookingServiceItemClick)

    override fun setToolbarTitle(title: String) {
        toolbar.setTitle(title)
    }

    override val layoutRes: Int
        get() = R.layout.fragment_booking_service_violet

}
