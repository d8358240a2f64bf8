/*
 * Binds the booking flow to its Substance-styled screens and list rows. Each create method builds
 * one step's fragment from what the previous step picked. A category id and name lead to services.
 * A chosen service, with any additional service ids, leads to the calendar. A calendar item plus a
 * staff id leads to confirmation. The view-holder methods inflate a fixed Substance row layout
 * into the given parent and pass the menu controller to the new holder.
 */
package com.ralvevex.app3682.model.template.substance

import android.view.ViewGroup

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.fragment.booking.calendar.fragment.SubstanceBookingCalendarFragment
import com.ralvevex.app3682.fragment.booking.category.SubstanceBookingCategoryFragment
import com.ralvevex.app3682.fragment.booking.confirm.SubstanceBookingConfirmFragment
import com.ralvevex.app3682.fragment.booking.services.SubstanceBookingServicesFragment
import com.ralvevex.app3682.model.booking.CalendarItem
import com.ralvevex.app3682.model.template.abstracttemplate.AbstractBookingTemplate
import com.ralvevex.app3682.recycler.holder.booking.confirmservice.SubstanceBookingConfirmServiceViewHolder
import com.ralvevex.app3682.recycler.holder.booking.service.additionalservice.SubstanceAdditionalServiceViewHolder
import com.ralvevex.app3682.recycler.holder.payment.SubstancePaymentTypeViewHolder
import com.ralvevex.app3682.util.extension.android.inflate

class SubstanceBookingTemplate : AbstractBookingTemplate() {

    override fun createCategoryFragment() : SubstanceBookingCategoryFragment =
            SubstanceBookingCategoryFragment.newInstance()

    override fun createServicesFragment(categoryId: Int, categoryName: String) : SubstanceBookingServicesFragment =
            SubstanceBookingServicesFragment.newInstance(categoryId, categoryName)

    /**
     * Category name and description are carried forward as plain strings, so the calendar step
     * needs no fresh lookup of the category to show them. An empty additionalServiceIds list
     * simply means no extras were chosen.
     */
    override fun createCalendarFragment(serviceId: Int, categoryName: String, description: String,
                                        additionalServiceIds: List<Int>) : SubstanceBookingCalendarFragment =
            SubstanceBookingCalendarFragment.newInstance(serviceId, categoryName, description,
                    additionalServiceIds)

    override fun createConfirmationFragment(calendarItem: CalendarItem, selectedStaffId: Int): SubstanceBookingConfirmFragment =
            SubstanceBookingConfirmFragment.newInstance(calendarItem, selectedStaffId)

    /**
     * Only a layout id is returned for category rows, so the caller does the inflating, unlike the
     * three holder methods below, which return a fully built holder.
     */
    override fun getBookingCategoryLayoutRes(): Int = R.layout.item_booking_category_substance

    /**
     * Each holder method pairs one Substance layout with its matching holder class and hands on
     * the same menu controller. To restyle a row, change the layout and the holder together.
     */
    override fun getAdditionalServiceViewHolder(parent: ViewGroup, menuController: MenuController)
            : SubstanceAdditionalServiceViewHolder =
            SubstanceAdditionalServiceViewHolder(
                    parent.inflate(R.layout.item_booking_additional_service_substance), menuController)

    override fun getConfirmServiceViewHolder(parent: ViewGroup, menuController: MenuController)
            : SubstanceBookingConfirmServiceViewHolder =
            SubstanceBookingConfirmServiceViewHolder(
                    parent.inflate(R.layout.item_booking_confirm_service_substance), menuController)

    override fun getPaymentTypeViewHolder(parent: ViewGroup, menuController: MenuController)
            : SubstancePaymentTypeViewHolder =
            SubstancePaymentTypeViewHolder(
                    parent.inflate(R.layout.item_payment_type_substance), menuController)
}
