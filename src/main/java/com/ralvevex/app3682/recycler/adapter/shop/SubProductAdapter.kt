/*
 * Shows the components of one ProductModel. It reads product.components directly and holds no
 * copy, so the row count and the rows follow that list. Each holder also receives the product and
 * the MenuController.
 */
package com.ralvevex.app3682.recycler.adapter.shop

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.shop.productdetails.component.setIsFree
import com.ralvevex.app3682.model.shop.productdetails.product.ProductModel
import com.ralvevex.app3682.recycler.holder.shop.SubProductViewHolder
import com.ralvevex.app3682.util.extension.android.inflate

class SubProductAdapter(private val product: ProductModel,
                        private val menuController: MenuController) : RecyclerView.Adapter<SubProductViewHolder>() {

    /**
     * Calls setIsFree on every component with the controller's current currency id. It then
     * redraws all rows so the holders rebind with whatever state that leaves.
     */
    fun updateSubProductFreeState(isFree: Boolean) {
        product.components.forEach { it.setIsFree(isFree, menuController.currency.id) }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): SubProductViewHolder {
        return SubProductViewHolder(viewGroup inflate menuController.shopTemplate.productIngredientsItemLayoutId, product, menuController)
    }

    override fun onBindViewHolder(subProductViewHolder: SubProductViewHolder, position: Int) {
        subProductViewHolder.bind(product.components[position])
    }

    /**
     * The size is read live, so changes to product.components appear after the next notify call.
     */
    override fun getItemCount(): Int {
        return product.components.size
    }
}
