/*
 * Pairs the category screen with its presenter: the presenter requests categories and reports back
 * through one of the view's two callbacks, and supplies an optional title.
 */
package com.ralvevex.app3682.fragment.booking.category

import androidx.annotation.StringRes
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app3682.base.fragment.BasePresenter
import com.ralvevex.app3682.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app3682.model.booking.BookingCategory

interface BookingCategoryContract {
    interface View : OnDrawerOptionEnabled, SwipeRefreshLayout.OnRefreshListener {
        fun onRequestBookingCategoriesSuccess(bookingCategories: List<BookingCategory>)

        /**
         * Either argument may be null; errorId is a string resource id.
         */
        fun onRequestBookingCategoriesError(@StringRes errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {
        abstract fun requestBookingCategories()

        abstract fun serverTitle(): String?
    }
}
