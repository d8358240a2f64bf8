/*
 * Holds the purchase rows shown in a RecyclerView and wires each row's clicks as it is bound. A
 * tap asks the navigation controller to open that purchase by id. A long press posts a
 * PurchaseDeleteEvent on the default EventBus. The actual removal happens later, when
 * deletePurchase is called with an id. updatePurchases replaces the list or appends a page, each
 * with the matching notify call.
 */
package com.ralvevex.app3682.recycler.adapter.history

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.eventbus.shop.PurchaseDeleteEvent
import com.ralvevex.app3682.model.shop.purchase.purchasemodel.PurchaseModel
import com.ralvevex.app3682.recycler.holder.history.purchase.purchaselist.BaseMyPurchaseListViewHolder

import org.greenrobot.eventbus.EventBus

class MyPurchaseListAdapter(private val menuController: MenuController) : RecyclerView.Adapter<BaseMyPurchaseListViewHolder>() {

    private val purchases: MutableList<PurchaseModel> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseMyPurchaseListViewHolder {
        return menuController.mainTemplate.createPurchaseListAdapterViewHolder(parent = parent)
    }

    override fun onBindViewHolder(holder: BaseMyPurchaseListViewHolder, position: Int) {
        val purchase = purchases[position]
        holder.bind(model = purchase)
        // Listeners are set again on every bind because holders are recycled. Each one captures
        // this row's model, not its position, so later removals do not misdirect it.
        holder.itemView.setOnClickListener { menuController.navigationController.goPurchaseInfo(id = purchase.id) }
        // Returning true consumes the long press, so the tap listener does not also fire.
        holder.itemView.setOnLongClickListener { EventBus.getDefault().post(PurchaseDeleteEvent(purchase)); true }
    }

    override fun getItemCount() = purchases.size

    fun updatePurchases(modelList: List<PurchaseModel>, isPagination: Boolean) {
        if (!isPagination) {
            purchases.clear()
            purchases.addAll(modelList)
            notifyDataSetChanged()
        } else {
            // With 20 rows and a page of 10, size becomes 30 and the insert starts at 30 - 10 =
            // 20.
            purchases.addAll(modelList)
            // New items were appended at the end of the list
            notifyItemRangeInserted(purchases.size - modelList.size, modelList.size)
        }
    }

    fun deletePurchase(purchaseId: Int) {
        // Only the first purchase with a matching id is removed. An unknown id leaves the list
        // untouched.
        val index = purchases.indexOfFirst { it.id == purchaseId }
        if (index == -1) return

        purchases.removeAt(index)
        // Rows after the removed one shift up by one, and the adapter animates just that removal.
        notifyItemRemoved(index)
    }
}
