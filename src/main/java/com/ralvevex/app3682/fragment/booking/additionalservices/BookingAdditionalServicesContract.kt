/*
 * Declares the contract for the additional-services booking step: the view only reports drawer
 * state, while the presenter holds the service id and the selected extra ids, formats price and
 * duration, and handles toggles.
 */
package com.ralvevex.app3682.fragment.booking.additionalservices

import com.ralvevex.app3682.base.fragment.BasePresenter
import com.ralvevex.app3682.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app3682.model.shop.productdetails.price.Price

interface BookingAdditionalServicesContract {

    interface View : OnDrawerOptionEnabled

    abstract class Presenter : BasePresenter() {
        abstract val serviceId: Int
        abstract val additionalServiceIds: List<Int>
        abstract fun getFormattedPrice(prices: List<Price>): String
        abstract fun getFormattedDuration(duration: Int): String
        abstract fun additionalServiceItemClick(additionalServiceId: Int, isAdd: Boolean)
    }

}
