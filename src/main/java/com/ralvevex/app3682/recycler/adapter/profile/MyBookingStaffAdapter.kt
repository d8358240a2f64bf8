/*
 * Lists the staff members of a booking, one row per AppointmentStaff, inflating the row layout id
 * taken from menuController.mainTemplate. Each holder also receives menuController. Data comes in
 * only through setModelList and is read back by position when rows are bound.
 */
package com.ralvevex.app3682.recycler.adapter.profile

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.history.appointment.AppointmentStaff
import com.ralvevex.app3682.recycler.holder.profile.MyBookingStaffViewHolder
import com.ralvevex.app3682.util.extension.android.inflate

class MyBookingStaffAdapter(private val menuController: MenuController): RecyclerView.Adapter<MyBookingStaffViewHolder>() {

    /**
     * Rows in display order. The index equals the adapter position.
     */
    private val modelList = mutableListOf<AppointmentStaff>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyBookingStaffViewHolder {
        return MyBookingStaffViewHolder(parent.inflate(menuController.mainTemplate.myAppointmentInfoStaffItemLayoutId),
                menuController)
    }

    override fun onBindViewHolder(holder: MyBookingStaffViewHolder, position: Int) {
        holder.bindModel(modelList[position])
    }

    override fun getItemCount(): Int {
        return modelList.size
    }

    /**
     * Clears the list, then copies in the given one, so an empty list leaves no rows. It calls
     * notifyDataSetChanged because no per-item difference is worked out.
     */
    fun setModelList(modelList: List<AppointmentStaff>) {
        this.modelList.clear()
        this.modelList.addAll(modelList)
        notifyDataSetChanged()
    }
}
