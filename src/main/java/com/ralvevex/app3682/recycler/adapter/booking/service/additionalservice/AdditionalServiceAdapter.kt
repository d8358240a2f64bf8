/*
 * Shows a list of additional services in which each row can be toggled on or off. The
 * selectedItems list holds one flag per service at the same index as additionalServices. A click
 * flips that row's flag, redraws the row and passes the service id and its new state to the
 * constructor callback. View holders come from the menu controller's booking template. Both
 * setAdditionalServices and unSelectAll reset every flag to false and redraw the whole list.
 */
package com.ralvevex.app3682.recycler.adapter.booking.service.additionalservice

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.booking.AdditionalService
import com.ralvevex.app3682.recycler.holder.booking.service.additionalservice.BaseAdditionalServiceViewHolder

class AdditionalServiceAdapter(private val menuController: MenuController,
        private val onAdditionalServiceItemClickListener: (serviceId: Int, isSelected: Boolean) -> Unit)
    : RecyclerView.Adapter<BaseAdditionalServiceViewHolder>() {

    private val additionalServices = mutableListOf<AdditionalService>()
    /**
     * One selection flag per row, at the same index as additionalServices; both lists must stay
     * the same length, or binding a row reads past the end of this one.
     */
    private val selectedItems = mutableListOf<Boolean>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseAdditionalServiceViewHolder {
        return menuController.bookingTemplate.getAdditionalServiceViewHolder(parent, menuController)
    }

    override fun onBindViewHolder(holder: BaseAdditionalServiceViewHolder, position: Int) {
        holder.bind(additionalServices[position], selectedItems[position])

        holder.itemView.setOnClickListener {
            // Flips the flag, so false becomes true. The listener below then gets the updated
            // value, not the one the row was bound with.
            selectedItems[position] = !selectedItems[position]
            notifyItemChanged(position)
            onAdditionalServiceItemClickListener(additionalServices[position].id, selectedItems[position])
        }
    }

    override fun getItemCount(): Int {
        return additionalServices.size
    }

    fun setAdditionalServices(additionalServices: List<AdditionalService>) {
        this.additionalServices.clear()
        this.additionalServices.addAll(additionalServices)
        this.selectedItems.clear()
        // Adds one false flag per new service, so a fresh list always starts with nothing
        // selected.
        this.additionalServices.forEach { _ -> selectedItems.add(false) }
        notifyDataSetChanged()
    }

    fun unSelectAll() {
        selectedItems.clear()
        additionalServices.forEach { _ -> selectedItems.add(false) }
        notifyDataSetChanged()
    }

}
