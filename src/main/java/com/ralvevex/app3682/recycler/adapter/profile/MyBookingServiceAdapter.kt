/*
 * Shows the services of a booking as a list, one row per AppointmentService, using the row layout
 * id held by menuController.mainTemplate. Callers push data through setModelList, and RecyclerView
 * reads it back through getItemCount and onBindViewHolder by position.
 */
package com.ralvevex.app3682.recycler.adapter.profile

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.history.appointment.AppointmentService
import com.ralvevex.app3682.recycler.holder.profile.MyBookingServiceViewHolder
import com.ralvevex.app3682.util.extension.android.inflate

class MyBookingServiceAdapter(private val menuController: MenuController): RecyclerView.Adapter<MyBookingServiceViewHolder>() {

    /**
     * The adapter's own list of rows. setModelList copies into it, so adding or removing items in
     * the caller's list later does not change the rows shown.
     */
    private val modelList = mutableListOf<AppointmentService>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyBookingServiceViewHolder {
        return MyBookingServiceViewHolder(parent.inflate(menuController.mainTemplate.myAppointmentInfoServiceItemLayoutId))
    }

    override fun onBindViewHolder(holder: MyBookingServiceViewHolder, position: Int) {
        holder.bindModel(modelList[position])
    }

    override fun getItemCount(): Int {
        return modelList.size
    }

    /**
     * Replaces every row and redraws the whole list. An empty list leaves no rows.
     */
    fun setModelList(modelList: List<AppointmentService>) {
        this.modelList.clear()
        this.modelList.addAll(modelList)
        notifyDataSetChanged()
    }
}
