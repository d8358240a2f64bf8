/*
 * Pairs an AppointmentModel with an Int position in one immutable value.
 */
package com.ralvevex.app3682.model.eventbus.booking

import com.ralvevex.app3682.model.history.appointment.appointmentmodel.AppointmentModel

data class DeclineAppointmentEvent(val appointment: AppointmentModel, val position: Int)
