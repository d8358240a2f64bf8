/*
 * Tracks which extra services the user has picked for one booking service and formats that
 * service's price and duration through the menu controller's currency and activity.
 */
package com.ralvevex.app3682.fragment.booking.additionalservices

import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.booking.bookingservice.BookingService
import com.ralvevex.app3682.model.shop.productdetails.price.Price
import com.ralvevex.app3682.util.getBookingServiceDuration
import com.ralvevex.app3682.util.getBookingServiceFormattedPrice

class BookingAdditionalServicesPresenter(private val menuController: MenuController,
                                         private val bookingService: BookingService) : BookingAdditionalServicesContract.Presenter() {

    private val additionalIds = mutableListOf<Int>()
    /**
     * This is the same list instance as additionalIds, so a caller holding it sees every later
     * toggle.
     */
    override val additionalServiceIds = additionalIds
    override val serviceId = bookingService.id

    override fun getFormattedPrice(prices: List<Price>) = getBookingServiceFormattedPrice(menuController.currency, prices)

    override fun getFormattedDuration(duration: Int): String = getBookingServiceDuration(menuController.activity, duration)

    override fun additionalServiceItemClick(additionalServiceId: Int, isAdd: Boolean) {
        if (isAdd) {
            // Adding the same id twice stores it twice.
            additionalIds.add(additionalServiceId)
        } else {
            // Removes by value, and only the first matching id; an id not in the list leaves it
            // unchanged.
            additionalIds.remove(additionalServiceId)
        }
    }
}
