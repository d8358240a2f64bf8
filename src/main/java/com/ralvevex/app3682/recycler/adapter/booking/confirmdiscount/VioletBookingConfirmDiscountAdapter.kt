/*
 * Lists booking services for the discount confirmation step using a fixed violet row layout, and
 * hands the menu controller to each holder. Rows only display their service, and no tap handling
 * is set up here. setData replaces the contents with the elements of the given list and redraws
 * every row.
 */
package com.ralvevex.app3682.recycler.adapter.booking.confirmdiscount

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.booking.bookingservice.BookingService
import com.ralvevex.app3682.recycler.holder.booking.confirmdiscount.VioletBookingConfirmDiscountViewHolder

class VioletBookingConfirmDiscountAdapter(
        private val menuController: MenuController
) : RecyclerView.Adapter<VioletBookingConfirmDiscountViewHolder>() {

    private val bookingServices = ArrayList<BookingService>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VioletBookingConfirmDiscountViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_booking_confirm_discount_violet, parent, false)
        return VioletBookingConfirmDiscountViewHolder(view, menuController)
    }

    override fun onBindViewHolder(holder: VioletBookingConfirmDiscountViewHolder, position: Int) {
        holder.bind(bookingServices[position])
    }

    override fun getItemCount() = bookingServices.size

    fun setData(bookingServices: List<BookingService>) {
        // The run block makes clear and addAll act on the adapter's own list, because the
        // parameter has the same name as the property.
        this.bookingServices.run {
            clear()
            addAll(bookingServices)
        }
        notifyDataSetChanged()
    }
}
