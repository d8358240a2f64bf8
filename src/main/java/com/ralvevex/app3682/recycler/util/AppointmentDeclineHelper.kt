package com.ralvevex.app3682.recycler.util

import android.view.View
import android.widget.TextView

import com.ralvevex.app3682.R
import com.ralvevex.app3682.model.history.appointment.appointmentmodel.AppointmentModel
import com.ralvevex.app3682.model.history.appointment.appointmentmodel.AppointmentStatus
import com.ralvevex.app3682.util.extension.android.setVisible

/**
 * The decline button of an appointment row: shown only while the appointment is booked, as the
 * appointment info screen does, and its click goes to the given listener.
 */
object AppointmentDeclineHelper {

    fun initDeclineButtonBlueberry(declineBtn: TextView, model: AppointmentModel, listener: View.OnClickListener) {
        initDeclineButton(declineBtn, model, listener)
    }

    fun initDeclineButtonSubstance(declineBtn: TextView, model: AppointmentModel, listener: View.OnClickListener) {
        initDeclineButton(declineBtn, model, listener)
    }

    private fun initDeclineButton(declineBtn: TextView, model: AppointmentModel, listener: View.OnClickListener) {
        val isBooked = model.status == AppointmentStatus.BOOKED
        declineBtn.setVisible(isBooked)
        declineBtn.setText(R.string.DECLINE)
        declineBtn.setOnClickListener(if (isBooked) listener else null)
    }
}
