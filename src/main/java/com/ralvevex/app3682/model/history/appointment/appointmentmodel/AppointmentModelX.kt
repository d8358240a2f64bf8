/*
 * Marks a booking cancelled in place by overwriting its mutable status.
 */
package com.ralvevex.app3682.model.history.appointment.appointmentmodel

fun AppointmentModel.setStatusCancelled() {
    status = AppointmentStatus.CANCELLED
}
