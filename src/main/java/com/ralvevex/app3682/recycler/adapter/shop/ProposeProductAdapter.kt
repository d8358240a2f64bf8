/*
 * Shows additional products proposed alongside a product. Holder creation is handed to the shop
 * template held by MenuController, which builds the holder from the inflater, the parent and the
 * controller. Each row then binds the AdditionalProduct at its position.
 */
package com.ralvevex.app3682.recycler.adapter.shop

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.shop.productdetails.additionalproduct.AdditionalProduct
import com.ralvevex.app3682.recycler.holder.shop.productpropose.BaseProposeProductViewHolder

class ProposeProductAdapter(private val menuController: MenuController) : RecyclerView.Adapter<BaseProposeProductViewHolder>() {

    private val products = mutableListOf<AdditionalProduct>()

    /**
     * The list is cleared before adding, so each call replaces the shown products and redraws all
     * rows.
     */
    fun addAll(additionalProducts: List<AdditionalProduct>) {
        products.clear()
        products.addAll(additionalProducts)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseProposeProductViewHolder {
        val shopTemplate = menuController.shopTemplate
        val inflater = LayoutInflater.from(parent.context)
        return shopTemplate.getProposeProductViewHolder(inflater, parent, menuController)
    }

    override fun onBindViewHolder(holder: BaseProposeProductViewHolder, position: Int) {
        holder.bind(products[position])
    }

    override fun getItemCount() = products.size
}
