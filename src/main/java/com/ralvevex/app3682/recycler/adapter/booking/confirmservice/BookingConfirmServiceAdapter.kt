/*
 * Shows the services of one calendar item, pairing each service with the time at the same index in
 * that item's times list. The booking template creates the holders, so the row layout and holder
 * class follow the current template. setData must run before the list asks for its item count,
 * because calendarItem is lateinit and reading it earlier throws.
 */
package com.ralvevex.app3682.recycler.adapter.booking.confirmservice

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.booking.CalendarItem
import com.ralvevex.app3682.recycler.holder.booking.confirmservice.BaseBookingConfirmServiceViewHolder


class BookingConfirmServiceAdapter(
        private val menuController: MenuController
) : RecyclerView.Adapter<BaseBookingConfirmServiceViewHolder>() {

    private lateinit var calendarItem: CalendarItem

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBookingConfirmServiceViewHolder {
        return menuController.bookingTemplate.getConfirmServiceViewHolder(parent, menuController)
    }

    override fun onBindViewHolder(holder: BaseBookingConfirmServiceViewHolder, position: Int) {
        // The row count follows services, so times needs at least as many entries; for example,
        // row 2 binds services[2] with times[2].
        val service = calendarItem.services[position]
        holder.bind(service, calendarItem.times[position])
    }

    override fun getItemCount() = calendarItem.services.size

    fun setData(calendarItem: CalendarItem) {
        this.calendarItem = calendarItem
        notifyDataSetChanged()
    }
}
