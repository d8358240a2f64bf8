/*
 * Shows one discounted service on the booking confirmation screen as its title and the amount
 * saved. The amount is given in the menu controller's currency and is worked out from the
 * service's own price list.
 */
package com.ralvevex.app3682.recycler.holder.booking.confirmdiscount

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.booking.bookingservice.BookingService
import com.ralvevex.app3682.model.booking.bookingservice.calculateFinalPrices
import com.ralvevex.app3682.util.extension.android.view

class VioletBookingConfirmDiscountViewHolder(itemView: View, private val menuController: MenuController) : RecyclerView.ViewHolder(itemView) {

    protected val nameView: TextView by view(R.id.name)
    protected val discountView: TextView by view(R.id.discount)

    fun bind(bookingService: BookingService) {
        nameView.text = bookingService.title

        val currency = menuController.currency

        // first throws NoSuchElementException when no price matches the current currency id, so
        // each list needs an entry for that currency.
        val originalServicePrice = bookingService.prices.first { it.currencyId == currency.id }.value
        val discountedServicePrice = bookingService.calculateFinalPrices().first { it.currencyId == currency.id }.value

        // The saving is original minus final price; for example, original 50 and final 40 give "-
        // ", the symbol, then "10".
        discountView.text = "- ${currency.symbolNative}${originalServicePrice - discountedServicePrice}"
    }

}
