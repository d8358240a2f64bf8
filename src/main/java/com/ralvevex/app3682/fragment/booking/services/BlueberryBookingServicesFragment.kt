/*
 * Blueberry-styled services screen that supplies its own layout, styles the toolbar and status bar
 * after the base setup, and sets titles straight on the toolbar. newInstance packs the category id
 * and name into the arguments that the base reads in onViewCreated. Its adapter gets three
 * handlers: service taps from the base, additional-service toggles forwarded to the presenter, and
 * a callback that opens the calendar with the presenter's chosen service and additional-service
 * ids.
 */
package com.ralvevex.app3682.fragment.booking.services

import android.os.Bundle
import android.view.View

import com.ralvevex.app3682.R
import com.ralvevex.app3682.recycler.adapter.booking.service.BlueberryBookingServiceAdapter
import com.ralvevex.app3682.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app3682.util.extension.android.view

import timber.log.Timber

class BlueberryBookingServicesFragment : BaseBookingServicesFragment() {

    companion object {
        fun newInstance(categoryId: Int, categoryName: String): BlueberryBookingServicesFragment {
            return BlueberryBookingServicesFragment().apply {
                val args = Bundle().apply {
                    putInt(EXTRA_CATEGORY_ID, categoryId)
                    putString(EXTRA_CATEGORY_NAME, categoryName)
                }
                arguments = args
            }
        }
    }

    override val layoutRes: Int
        get() = R.layout.fragment_booking_service_blueberry

    private val statusBar by view<View>(R.id.status_bar)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        menuController.initEssentialStyleToolbarAndStatusBar(toolbar, statusBar)
    }

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    /**
     * Called from the base onViewCreated after the presenter is set, so the bound reference
     * targets that presenter; the calendar gets presenter.serviceId while the title and
     * description come from the passed service.
     */
    override fun recyclerAdapter(): BlueberryBookingServiceAdapter =
        BlueberryBookingServiceAdapter(menuController, onBookingServiceItemClick, presenter::additionalServiceItemClick,
                { service ->
                    menuController.navigationController.goBookingCalendar(presenter.serviceId, service.title,
                            service.description, presenter.getAdditionalServiceIds())
                })

}
