/*
 * Fills one booked-service row with the service name and its duration in minutes, a formatted
 * price, the weekday of the start date and a time range from the start and end dates.
 */
package com.ralvevex.app3682.recycler.holder.profile

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3682.R
import com.ralvevex.app3682.model.history.appointment.AppointmentService
import com.ralvevex.app3682.util.formatPrice
import com.ralvevex.app3682.util.getBookingConfirmServiceTime
import com.ralvevex.app3682.util.getWeekDate

class MyBookingServiceViewHolder(root: View): RecyclerView.ViewHolder(root) {

    private val serviceNameWithDuration = root.findViewById<TextView>(R.id.service_name_with_duration)
    private val servicePrice = root.findViewById<TextView>(R.id.service_price)
    private val serviceTimeDay = root.findViewById<TextView>(R.id.service_time_day)
    private val serviceTimeHour = root.findViewById<TextView>(R.id.service_time_hour)

    fun bindModel(model: AppointmentService) {
        // The MIN string is appended right after the duration with no separator, so any spacing
        // must come from the resource. For example, name "Haircut" with duration 30 gives
        // "Haircut, 30" followed by that string.
        serviceNameWithDuration.text = "${model.name}, ${model.duration}${serviceNameWithDuration.resources.getString(R.string.MIN)}"
        servicePrice.text = formatPrice(model.price.currency, model.price.value)
        serviceTimeDay.text = model.startDate.getWeekDate()
        // Both dates go to the helper, which builds the displayed time span from the start and end
        // values.
        serviceTimeHour.text = getBookingConfirmServiceTime(model.startDate, model.endDate)
    }
}
