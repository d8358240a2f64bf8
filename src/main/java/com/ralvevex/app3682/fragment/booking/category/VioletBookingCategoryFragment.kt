/*
 * Violet-themed booking category screen: the shared essential-style base behaviour with the violet
 * layout; newInstance builds it without arguments.
 */
package com.ralvevex.app3682.fragment.booking.category

import com.ralvevex.app3682.R

class VioletBookingCategoryFragment : BaseEssentialStyleBookingCategoryFragment() {
    companion object {
        fun newInstance(): VioletBookingCategoryFragment {
            return VioletBookingCategoryFragment()
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_booking_category_violet
    }
}
