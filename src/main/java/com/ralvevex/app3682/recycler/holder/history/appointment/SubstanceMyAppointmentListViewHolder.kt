/*
 * Fills an appointment row in the Substance style with a single date text from getDotDate and no
 * time view. The status view is set up by AppointmentDeclineHelper's Substance variant together
 * with this holder.
 */
package com.ralvevex.app3682.recycler.holder.history.appointment

import android.view.View

import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.history.appointment.appointmentmodel.AppointmentModel
import com.ralvevex.app3682.recycler.util.AppointmentDeclineHelper
import com.ralvevex.app3682.util.getDotDate

class SubstanceMyAppointmentListViewHolder(root: View,
                                           menuController: MenuController) : BaseMyAppointmentListViewHolder(root, menuController) {

    override fun initContent(model: AppointmentModel, position: Int) {
        super.initContent(model, position)

        dateTv.text = getDotDate(model.bookingDate)
        AppointmentDeclineHelper.initDeclineButtonSubstance(appointmentBtn, model, this)
    }
}
