/*
 * Shows discounted products in rows whose layout comes from the MenuController's shop template.
 * Each bind also passes the controller's currency, read at bind time, so rows bound later use
 * whatever currency the controller then holds.
 */
package com.ralvevex.app3682.recycler.adapter.shop

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.shop.coupon.DiscountedProductModel
import com.ralvevex.app3682.recycler.holder.shop.productpropose.ItemDiscountedProductViewHolder
import com.ralvevex.app3682.util.extension.android.inflate

class DiscountedProductRecyclerAdapter(private val menuController: MenuController)
    : RecyclerView.Adapter<ItemDiscountedProductViewHolder>() {

    private val productList = mutableListOf<DiscountedProductModel>()

    /**
     * Despite the name, the list is cleared first, so each call replaces the contents instead of
     * adding to them, then redraws all rows.
     */
    fun addAll(productModels: List<DiscountedProductModel>) {
        productList.clear()
        productList.addAll(productModels)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ItemDiscountedProductViewHolder {
        return ItemDiscountedProductViewHolder(viewGroup.inflate(menuController.shopTemplate.discountedProductItemLayoutId))
    }

    override fun onBindViewHolder(itemDiscountedProductViewHolder: ItemDiscountedProductViewHolder, position: Int) {
        itemDiscountedProductViewHolder.bind(productList[position], menuController.currency)
    }

    override fun getItemCount() = productList.size
}
