/*
 * Handles the booking services screen. It asks the booking repository for the services of one
 * category and passes the result straight to the view's success or error callback. It reads the
 * booking menu title from menu storage. It also keeps a live list of chosen additional service
 * ids, which grows and shrinks as items are clicked.
 */
package com.ralvevex.app3682.fragment.booking.services

import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.component.MenuConfigStorage
import com.ralvevex.app3682.component.network.repository.BookingRepository
import com.ralvevex.app3682.model.settings.NavigationItem

import timber.log.Timber

class BookingServicesPresenter(val view: BookingServicesContract.View,
                               menuController: MenuController,
                               val categoryId: Int)
    : BookingServicesContract.Presenter() {

    private val menuStorage: MenuConfigStorage = menuController.menuConfigStorage
    private val bookingRepository: BookingRepository = menuController.bookingRepository
    /**
     * Starts as NO_SERVICE_ID (-1) and keeps that value until a caller assigns a real id.
     */
    override var serviceId = NO_SERVICE_ID
    /**
     * This is the same list, not a copy, so readers see later adds and removes.
     */
    override fun getAdditionalServiceIds(): MutableList<Int> = mutableAdditionalServiceIds
    private val mutableAdditionalServiceIds = mutableListOf<Int>()

    override fun requestBookingServices() {
        Timber.d("requestBookingServices")
        // Nothing is returned here; the outcome reaches the view only through the two callbacks,
        // and coroutineContext is the one inherited from the base presenter.
        bookingRepository.getBookingServices(categoryId,
                coroutineContext,
                view::onRequestBookingServicesSuccess, view::onRequestBookingServicesError)
    }

    override fun serverTitle(): String {
        return menuStorage.findNavigationItemTitleByType(NavigationItem.MenuType.BOOKING)
    }

    /**
     * Adding the same id twice keeps both copies, and remove drops only the first match: add 5,
     * add 5, remove 5 leaves [5].
     */
    override fun additionalServiceItemClick(additionalServiceId: Int, isAdd: Boolean) {
        if (isAdd)
            mutableAdditionalServiceIds.add(additionalServiceId)
        else
            mutableAdditionalServiceIds.remove(additionalServiceId)
    }

    override fun clearAdditionalServices() {
        mutableAdditionalServiceIds.clear()
    }

    companion object {
        const val NO_SERVICE_ID = -1
        private val TAG = BookingServicesPresenter::class.java.simpleName
    }
}
