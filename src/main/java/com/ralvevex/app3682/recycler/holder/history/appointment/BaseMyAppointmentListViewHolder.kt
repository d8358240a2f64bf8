/*
 * Binds one appointment to a list row and routes the row's two actions. bind passes the model to
 * initContent, which stores it with its adapter position and shows the booking id. A tap on the
 * whole row opens the appointment info screen through the menu controller's navigation controller.
 * onClick posts a DeclineAppointmentEvent on the default EventBus instead. Subclasses extend
 * initContent to fill the date and status views.
 */
package com.ralvevex.app3682.recycler.holder.history.appointment

import android.view.View
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.eventbus.booking.DeclineAppointmentEvent
import com.ralvevex.app3682.model.history.appointment.appointmentmodel.AppointmentModel

import org.greenrobot.eventbus.EventBus

abstract class BaseMyAppointmentListViewHolder(root: View,
                                               private val menuController: MenuController) : RecyclerView.ViewHolder(root),
        View.OnClickListener {

    protected val dateTv = root.findViewById(R.id.booking_date_tv) as TextView
    protected val appointmentBtn = root.findViewById(R.id.appointment_status) as TextView

    private val bookingIdTv = root.findViewById(R.id.booking_id_tv) as TextView
    private lateinit var appointment: AppointmentModel
    /**
     * Holds the position given at bind time, and it changes only on the next bind.
     */
    private var appointmentPosition = 0

    init {
        // Reads the lateinit appointment, so a tap before the first bind throws
        // UninitializedPropertyAccessException.
        root.setOnClickListener { menuController.navigationController.goAppointmentInfo(appointment.bookingInfoId) }
    }

    fun bind(model: AppointmentModel, position: Int) {
        initContent(model, position)
    }

    @CallSuper
    protected open fun initContent(model: AppointmentModel, position: Int) {
        this.appointment = model
        this.appointmentPosition = position

        bookingIdTv.text = model.bookingId.toString()
    }

    /**
     * Carries the stored model and position, so a subscriber can find the matching list entry.
     */
    override fun onClick(v: View) {
        EventBus.getDefault().post(DeclineAppointmentEvent(appointment, appointmentPosition))
    }
}
