/*
 * Blueberry implementation of the booking template. Each factory builds a Blueberry-styled
 * fragment or view holder for one booking step, from the category list through services, calendar
 * and confirmation. Fragments come from each class's newInstance, with the arguments passed
 * straight through. View holders are built by inflating a Blueberry layout into the parent and
 * passing the MenuController on. Return types are narrowed to the concrete Blueberry classes, so
 * code holding this type gets them without a cast.
 */
package com.ralvevex.app3682.model.template.blueberry

import android.view.ViewGroup

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.fragment.booking.calendar.fragment.BlueberryBookingCalendarFragment
import com.ralvevex.app3682.fragment.booking.category.BlueberryBookingCategoryFragment
import com.ralvevex.app3682.fragment.booking.confirm.BlueberryBookingConfirmFragment
import com.ralvevex.app3682.fragment.booking.services.BlueberryBookingServicesFragment
import com.ralvevex.app3682.model.booking.CalendarItem
import com.ralvevex.app3682.model.template.abstracttemplate.AbstractBookingTemplate
import com.ralvevex.app3682.recycler.holder.booking.confirmservice.BlueberryBookingConfirmServiceViewHolder
import com.ralvevex.app3682.recycler.holder.booking.service.additionalservice.BlueberryAdditionalServiceViewHolder
import com.ralvevex.app3682.recycler.holder.payment.BlueberryPaymentTypeViewHolder
import com.ralvevex.app3682.util.extension.android.inflate

class BlueberryBookingTemplate : AbstractBookingTemplate() {

    override fun createCategoryFragment(): BlueberryBookingCategoryFragment =
            BlueberryBookingCategoryFragment.newInstance()

    override fun createServicesFragment(categoryId: Int, categoryName: String): BlueberryBookingServicesFragment =
            BlueberryBookingServicesFragment.newInstance(categoryId, categoryName)

    /**
     * Arguments are forwarded in the order received, so newInstance must take serviceId,
     * categoryName, description and the additional service ids in that order.
     */
    override fun createCalendarFragment(serviceId: Int, categoryName: String, description: String,
                                        additionalServiceIds: List<Int>): BlueberryBookingCalendarFragment =
            BlueberryBookingCalendarFragment.newInstance(serviceId, categoryName, description,
                    additionalServiceIds)

    override fun createConfirmationFragment(calendarItem: CalendarItem,
                                            selectedStaffId: Int): BlueberryBookingConfirmFragment =
            BlueberryBookingConfirmFragment.newInstance(calendarItem, selectedStaffId)

    /**
     * Returns only a layout id, unlike the holder methods below, so the caller does its own
     * inflation.
     */
    override fun getBookingCategoryLayoutRes(): Int =
            R.layout.item_booking_category_blueberry

    /**
     * The view inflated into parent through the project's inflate extension becomes the holder's
     * first constructor argument, and menuController is passed as the second.
     */
    override fun getAdditionalServiceViewHolder(parent: ViewGroup,
                                                menuController: MenuController): BlueberryAdditionalServiceViewHolder =
            BlueberryAdditionalServiceViewHolder(parent.inflate(R.layout.item_booking_additional_service_blueberry),
                    menuController)

    override fun getConfirmServiceViewHolder(parent: ViewGroup,
                                             menuController: MenuController): BlueberryBookingConfirmServiceViewHolder =
            BlueberryBookingConfirmServiceViewHolder(parent.inflate(R.layout.item_booking_confirm_service_blueberry),
                    menuController)

    override fun getPaymentTypeViewHolder(parent: ViewGroup,
                                          menuController: MenuController): BlueberryPaymentTypeViewHolder =
            BlueberryPaymentTypeViewHolder(parent.inflate(R.layout.item_payment_type_blueberry), menuController)

}
