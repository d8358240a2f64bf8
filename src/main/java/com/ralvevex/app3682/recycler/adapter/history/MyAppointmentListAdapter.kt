/*
 * Holds the appointment rows shown in a RecyclerView and keeps the view in step with every change
 * to that list. Holders come from the menu controller's main template, and each row is bound with
 * its model and its index. updateAppointments either replaces the whole list or appends a page.
 * declineAppointment marks one entry cancelled in place and redraws only that row.
 */
package com.ralvevex.app3682.recycler.adapter.history

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.history.appointment.appointmentmodel.AppointmentModel
import com.ralvevex.app3682.model.history.appointment.appointmentmodel.setStatusCancelled
import com.ralvevex.app3682.recycler.holder.history.appointment.BaseMyAppointmentListViewHolder

class MyAppointmentListAdapter(private val menuController: MenuController) : RecyclerView.Adapter<BaseMyAppointmentListViewHolder>() {
    private val appointments = mutableListOf<AppointmentModel>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseMyAppointmentListViewHolder {
        // viewType is ignored, so every row gets the same kind of holder from the template.
        return menuController.mainTemplate.createMyAppointmentListAdapterViewHolder(parent, menuController)
    }

    override fun onBindViewHolder(holder: BaseMyAppointmentListViewHolder, position: Int) {
        // The index passed here is the same index that declineAppointment takes.
        holder.bind(appointments[position], position)
    }

    override fun getItemCount() = appointments.size

    fun declineAppointment(appointmentPosition: Int) {
        val appointmentsCount = appointments.size
        // Out-of-range indexes are ignored: with 3 items, 0 to 2 proceed while -1 or 3 return.
        if (appointmentPosition < 0 || appointmentsCount <= appointmentPosition) return
        appointments[appointmentPosition].setStatusCancelled()
        notifyItemChanged(appointmentPosition)
    }

    fun updateAppointments(modelList: List<AppointmentModel>, isPagination: Boolean) {
        if (!isPagination) {
            appointments.clear()
            appointments.addAll(modelList)
            // A full replace redraws everything because old and new rows are not compared.
            notifyDataSetChanged()
        } else {
            // The start index is computed after appending: with 10 rows and a page of 5, size
            // becomes 15 and rows 10 to 14 are announced.
            appointments.addAll(modelList)
            // New items were appended at the end of the list
            notifyItemRangeInserted(appointments.size - modelList.size, modelList.size)
        }
    }
}
