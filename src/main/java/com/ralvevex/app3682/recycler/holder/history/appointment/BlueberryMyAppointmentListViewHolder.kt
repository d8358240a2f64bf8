/*
 * Fills an appointment row in the Blueberry style. The base holder first stores the model and
 * shows the booking id. Then the booking date is shown as two texts, one from getSpaceDayMonth and
 * one from getTimeWeek in a separate time view. The status view goes to AppointmentDeclineHelper's
 * Blueberry variant.
 */
package com.ralvevex.app3682.recycler.holder.history.appointment

import android.view.View
import android.widget.TextView

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.history.appointment.appointmentmodel.AppointmentModel
import com.ralvevex.app3682.recycler.util.AppointmentDeclineHelper
import com.ralvevex.app3682.util.getSpaceDayMonth
import com.ralvevex.app3682.util.getTimeWeek

class BlueberryMyAppointmentListViewHolder(root: View,
                                           menuController: MenuController) : BaseMyAppointmentListViewHolder(root, menuController) {

    private val appointmentTime = root.findViewById(R.id.booking_time_tv) as TextView

    override fun initContent(model: AppointmentModel, position: Int) {
        // Called first so the model is stored before the helper receives this holder, whose
        // onClick reads it.
        super.initContent(model, position)

        dateTv.text = getSpaceDayMonth(model.bookingDate)
        appointmentTime.text = getTimeWeek(model.bookingDate)
        AppointmentDeclineHelper.initDeclineButtonBlueberry(appointmentBtn, model, this)
    }

}
