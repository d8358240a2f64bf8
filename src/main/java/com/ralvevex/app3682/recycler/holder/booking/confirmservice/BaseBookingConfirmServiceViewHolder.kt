/*
 * Base holder for a confirmed service row. It looks up the name, price, date and time views, but
 * its bind fills only the time range. Subclasses override bind, call super first as CallSuper
 * requires, and fill the rest.
 */
package com.ralvevex.app3682.recycler.holder.booking.confirmservice

import android.view.View
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.booking.bookingservice.BookingService
import com.ralvevex.app3682.util.extension.android.view
import com.ralvevex.app3682.util.getBookingConfirmServiceTime

import org.joda.time.LocalDateTime

abstract class BaseBookingConfirmServiceViewHolder(
    protected val root: View,
    protected val menuController: MenuController
    ) : RecyclerView.ViewHolder(root) {

    protected val nameView: TextView by view(R.id.name)
    protected val priceView: TextView by view(R.id.price)
    protected val dateView: TextView by view(R.id.date)
    protected val timeView: TextView by view(R.id.time)

    @CallSuper
    open fun bind(service: BookingService, startDate: LocalDateTime) {
        // The end time is the start plus the duration in minutes; a 10:30 start with a 45-minute
        // service gives 11:15.
        val endDate: LocalDateTime = startDate.plusMinutes(service.duration)
        timeView.text = getBookingConfirmServiceTime(startDate, endDate)
    }
}
