/*
 * Lists the PurchaseAppProduct entries of a purchase, but leaves the choice of view holder to
 * menuController.mainTemplate, which builds a BaseMyPurchaseInfoProductViewHolder for the parent.
 * The adapter only stores the models, replaces them all at once in setModelList and hands each one
 * to its holder by position.
 */
package com.ralvevex.app3682.recycler.adapter.profile

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.history.PurchaseAppProduct
import com.ralvevex.app3682.recycler.holder.history.purchase.purchaseinfoproduct.BaseMyPurchaseInfoProductViewHolder

class MyPurchaseInfoProductAdapter(private val menuController: MenuController) :
        RecyclerView.Adapter<BaseMyPurchaseInfoProductViewHolder>() {

    private val modelList = mutableListOf<PurchaseAppProduct>()

    /**
     * Copies the given products into the adapter's list and redraws every row.
     */
    fun setModelList(modelList: List<PurchaseAppProduct>) {
        this.modelList.clear()
        this.modelList.addAll(modelList)

        notifyDataSetChanged()
    }

    /**
     * viewType is not used, so every row gets whatever holder the template creates.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseMyPurchaseInfoProductViewHolder {
        return menuController
                .mainTemplate
                .createMyPurchaseInfoProductAdapterViewHolder(parent, menuController)
    }

    override fun onBindViewHolder(holder: BaseMyPurchaseInfoProductViewHolder, position: Int) {
        holder.bindModel(modelList[position])
    }

    override fun getItemCount(): Int {
        return modelList.size
    }
}
