/*
 * Lists the PurchaseAppProduct entries of a purchase with the ingredient row layout from
 * menuController.mainTemplate, and passes menuController on to each holder. setModelList fills the
 * adapter's own list and triggers a full redraw. Binding then looks each model up by position.
 */
package com.ralvevex.app3682.recycler.adapter.profile

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.history.PurchaseAppProduct
import com.ralvevex.app3682.recycler.holder.profile.MyPurchaseInfoIngredientViewHolder
import com.ralvevex.app3682.util.extension.android.inflate

class MyPurchaseInfoIngredientAdapter(private val menuController: MenuController): RecyclerView.Adapter<MyPurchaseInfoIngredientViewHolder>() {

    /**
     * Adapter-owned list. Positions handed to onBindViewHolder index straight into it, so its size
     * must match what getItemCount reports.
     */
    private val modelList = mutableListOf<PurchaseAppProduct>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyPurchaseInfoIngredientViewHolder {
        return MyPurchaseInfoIngredientViewHolder(parent.inflate(menuController.mainTemplate
                .purchaseInfoProductIngredientLayoutId), menuController)
    }

    override fun onBindViewHolder(holder: MyPurchaseInfoIngredientViewHolder, position: Int) {
        holder.bindModel(modelList[position])
    }

    override fun getItemCount(): Int {
        return modelList.size
    }

    /**
     * Full replacement: the old rows are dropped before the new ones are copied in.
     */
    fun setModelList(modelList: List<PurchaseAppProduct>) {
        this.modelList.clear()
        this.modelList.addAll(modelList)
        notifyDataSetChanged()
    }
}
