/*
 * Supplies the violet variant of each booking screen and list row. Four factory methods build the
 * category, services, calendar and confirmation fragments from the values passed in. Three more
 * inflate violet row layouts into view holders that all share the caller's MenuController. The
 * last returns a layout id for the category row instead of a holder.
 */
package com.ralvevex.app3682.model.template.violet

import android.view.ViewGroup
import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.fragment.booking.calendar.fragment.VioletBookingCalendarFragment
import com.ralvevex.app3682.fragment.booking.category.VioletBookingCategoryFragment
import com.ralvevex.app3682.fragment.booking.confirm.VioletBookingConfirmFragment
import com.ralvevex.app3682.fragment.booking.services.VioletBookingServicesFragment
import com.ralvevex.app3682.model.booking.CalendarItem
import com.ralvevex.app3682.model.template.abstracttemplate.AbstractBookingTemplate
import com.ralvevex.app3682.recycler.holder.booking.confirmservice.VioletBookingConfirmServiceViewHolder
import com.ralvevex.app3682.recycler.holder.booking.service.additionalservice.VioletAdditionalServiceViewHolder
import com.ralvevex.app3682.recycler.holder.payment.VioletPaymentTypeViewHolder
import com.ralvevex.app3682.util.extension.android.inflate

class VioletBookingTemplate : AbstractBookingTemplate() {

    override fun createCategoryFragment(): VioletBookingCategoryFragment {
        return VioletBookingCategoryFragment.newInstance()
    }

    /**
     * categoryId and categoryName are handed to the fragment unchanged; no lookup or validation
     * happens here.
     */
    override fun createServicesFragment(categoryId: Int, categoryName: String): VioletBookingServicesFragment {
        return VioletBookingServicesFragment.newInstance(categoryId, categoryName)
    }

    /**
     * categoryName and description travel with serviceId, so the calendar fragment gets everything
     * from its arguments. additionalServiceIds is forwarded as received, and this method neither
     * filters nor copies it.
     */
    override fun createCalendarFragment(serviceId: Int, categoryName: String, description: String,
                                 additionalServiceIds: List<Int>): VioletBookingCalendarFragment {
        return VioletBookingCalendarFragment.newInstance(
                serviceId, categoryName, description, additionalServiceIds)
    }

    /**
     * selectedStaffId is passed as is; this method does not check it against calendarItem.
     */
    override fun createConfirmationFragment(calendarItem: CalendarItem, selectedStaffId: Int): VioletBookingConfirmFragment {
        return VioletBookingConfirmFragment.newInstance(calendarItem, selectedStaffId)
    }

    /**
     * Each view-holder factory inflates a violet row layout into the given parent and hands the
     * same MenuController to the holder. Rows built here therefore all talk to the caller's
     * controller.
     */
    override fun getAdditionalServiceViewHolder(parent: ViewGroup,
                                                menuController: MenuController): VioletAdditionalServiceViewHolder {
        return VioletAdditionalServiceViewHolder(parent.inflate(R.layout.item_booking_additional_service_violet),
                menuController)
    }

    override fun getConfirmServiceViewHolder(parent: ViewGroup,
                                             menuController: MenuController): VioletBookingConfirmServiceViewHolder {
        return VioletBookingConfirmServiceViewHolder(
                parent.inflate(R.layout.item_booking_confirm_service_violet), menuController)
    }

    override fun getPaymentTypeViewHolder(parent: ViewGroup,
                                          menuController: MenuController): VioletPaymentTypeViewHolder {
        return VioletPaymentTypeViewHolder(parent.inflate(R.layout.item_payment_type_violet), menuController)
    }

    /**
     * Returns a layout id rather than a holder, so the caller inflates the category row itself.
     */
    override fun getBookingCategoryLayoutRes(): Int {
        return R.layout.item_booking_category_violet
    }
}
