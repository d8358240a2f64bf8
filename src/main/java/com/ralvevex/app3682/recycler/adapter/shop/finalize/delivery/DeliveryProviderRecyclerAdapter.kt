/*
 * Lists delivery providers as single-choice rows built by the shop template, each shown with the
 * menu controller's currency. lastSelectedPosition is the only selection state. A click refreshes
 * the old and new rows, then reports the clicked provider to onSelectProviderListener.
 */
package com.ralvevex.app3682.recycler.adapter.shop.finalize.delivery

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.settings.deliveryprovider.DeliveryProvider
import com.ralvevex.app3682.recycler.holder.shop.finalize.BaseDeliveryProviderViewHolder

class DeliveryProviderRecyclerAdapter(
    private val menuController: MenuController,
    private val onSelectProviderListener: ((DeliveryProvider) -> Unit)
) : RecyclerView.Adapter<BaseDeliveryProviderViewHolder>() {

    private val deliveryProviders = ArrayList<DeliveryProvider>()
    /**
     * Starts at 0, so the first provider is drawn as selected before any click, without the
     * listener being called. addAll does not reset it.
     */
    private var lastSelectedPosition: Int = 0

    override fun onBindViewHolder(holder: BaseDeliveryProviderViewHolder, position: Int) {
        val deliveryProvider = deliveryProviders[position]
        holder.bind(deliveryProvider, menuController.currency,
            lastSelectedPosition == position)
        holder.itemView.setOnClickListener {
            onItemClicked(position)
        }
    }

    /**
     * Every row uses the same holder type, and the Int argument, which RecyclerView passes as the
     * view type, is not read.
     */
    override fun onCreateViewHolder(parent: ViewGroup, position: Int) : BaseDeliveryProviderViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return menuController.shopTemplate.getDeliveryProviderViewHolder(layoutInflater, parent)
    }

    override fun getItemCount(): Int {
        return deliveryProviders.size
    }

    /**
     * A null list leaves the current providers untouched; otherwise the list is replaced.
     */
    fun addAll(providers: ArrayList<DeliveryProvider>?) {
        providers?.let {
            deliveryProviders.clear()
            deliveryProviders.addAll(providers)
            notifyDataSetChanged()
        }
    }

    private fun onItemClicked(position: Int) {
        // selectItem must run before lastSelectedPosition changes so that it still refreshes the
        // previously selected row. The rebind runs later, after the update, so the clicked row
        // draws as selected. Example: with row 0 selected, clicking row 2 refreshes rows 2 and 0,
        // then lastSelectedPosition becomes 2.
        selectItem(position)
        onSelectProviderListener.invoke(deliveryProviders[position])
        lastSelectedPosition = position
    }

    private fun selectItem(position: Int) {
        notifyItemChanged(position)
        notifyItemChanged(lastSelectedPosition)
    }

}
