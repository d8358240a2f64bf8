/*
 * Declares the factories a booking template subclass must fill in: the layout for the category
 * screen, fragments for the category, services, calendar and confirmation screens, and view
 * holders for confirmed services, additional services and payment types. Each fragment factory
 * takes the values its screen is built from. The services fragment gets a category's id and name,
 * and that category name is passed again to the calendar fragment.
 */
package com.ralvevex.app3682.model.template.abstracttemplate

import android.view.ViewGroup

import androidx.annotation.LayoutRes

import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.fragment.booking.calendar.fragment.BaseBookingCalendarFragment
import com.ralvevex.app3682.fragment.booking.category.BaseBookingCategoryFragment
import com.ralvevex.app3682.fragment.booking.confirm.BaseBookingConfirmFragment
import com.ralvevex.app3682.fragment.booking.services.BaseBookingServicesFragment
import com.ralvevex.app3682.model.booking.CalendarItem
import com.ralvevex.app3682.recycler.holder.booking.confirmservice.BaseBookingConfirmServiceViewHolder
import com.ralvevex.app3682.recycler.holder.booking.service.additionalservice.BaseAdditionalServiceViewHolder
import com.ralvevex.app3682.recycler.holder.payment.BasePaymentTypeViewHolder

abstract class AbstractBookingTemplate {

    @LayoutRes
    abstract fun getBookingCategoryLayoutRes(): Int

    abstract fun createServicesFragment(categoryId: Int, categoryName: String): BaseBookingServicesFragment

    /**
     * All three view holder factories take the same pair: the parent ViewGroup and the
     * MenuController.
     */
    abstract fun getConfirmServiceViewHolder(parent: ViewGroup, menuController: MenuController): BaseBookingConfirmServiceViewHolder

    abstract fun getAdditionalServiceViewHolder(parent: ViewGroup, menuController: MenuController): BaseAdditionalServiceViewHolder

    abstract fun getPaymentTypeViewHolder(parent: ViewGroup, menuController: MenuController): BasePaymentTypeViewHolder

    abstract fun createCategoryFragment(): BaseBookingCategoryFragment

    /**
     * Besides the service id, the calendar screen receives the category name and description as
     * plain strings and a list of additional service ids. The confirmation factory below then
     * takes a CalendarItem and a staff id instead.
     */
    abstract fun createCalendarFragment(serviceId: Int, categoryName: String,
            description: String, additionalServiceIds: List<Int>): BaseBookingCalendarFragment

    abstract fun createConfirmationFragment(calendarItem: CalendarItem, selectedStaffId: Int): BaseBookingConfirmFragment
}
