/*
 * Fetches booking categories through the repository held by the menu controller and routes the
 * result straight to the view's success or error callback. It also reads the booking menu item's
 * title from the stored menu config.
 */
package com.ralvevex.app3682.fragment.booking.category

import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.component.MenuConfigStorage
import com.ralvevex.app3682.component.network.repository.BookingRepository
import com.ralvevex.app3682.model.settings.NavigationItem

import timber.log.Timber

class BookingCategoryPresenter(
    private val view: BookingCategoryContract.View,
    menuController: MenuController
): BookingCategoryContract.Presenter() {

    private val menuStorage: MenuConfigStorage = menuController.menuConfigStorage
    private val bookingRepository: BookingRepository = menuController.bookingRepository

    override fun requestBookingCategories() {
        Timber.d("requestBookingCategories")
        // The view's methods are passed as callbacks, so the repository, not this class, decides
        // which one runs and when.
        bookingRepository.getBookingCategories(coroutineContext, view::onRequestBookingCategoriesSuccess, view::onRequestBookingCategoriesError)
    }

    override fun serverTitle(): String {
        return menuStorage.findNavigationItemTitleByType(NavigationItem.MenuType.BOOKING)
    }
}
