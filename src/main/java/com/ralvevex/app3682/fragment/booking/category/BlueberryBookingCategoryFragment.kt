/*
 * Blueberry-themed booking category screen: the shared essential-style base behaviour with the
 * blueberry layout; newInstance builds it without arguments.
 */
package com.ralvevex.app3682.fragment.booking.category

import com.ralvevex.app3682.R

class BlueberryBookingCategoryFragment : BaseEssentialStyleBookingCategoryFragment() {
    companion object {
        fun newInstance(): BlueberryBookingCategoryFragment {
            return BlueberryBookingCategoryFragment()
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_booking_category_blueberry
    }
}
