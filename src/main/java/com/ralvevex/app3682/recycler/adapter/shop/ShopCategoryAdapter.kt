/*
 * Shows shop categories in holders built by the shop template from MenuController. The
 * isInternalCategory flag, fixed at construction, is passed to every holder the template creates.
 */
package com.ralvevex.app3682.recycler.adapter.shop

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.shop.ShopCategoryModel
import com.ralvevex.app3682.recycler.holder.shop.category.BaseShopCategoryViewHolder

class ShopCategoryAdapter(
        private val menuController: MenuController,
        private val isInternalCategory: Boolean) : RecyclerView.Adapter<BaseShopCategoryViewHolder>() {

    private val list = mutableListOf<ShopCategoryModel>()

    /**
     * Reports whether the backing list is empty, not whether any rows have been laid out yet.
     */
    fun isEmpty() = list.isEmpty()

    /**
     * Replaces the list rather than appending to it, then redraws all rows.
     */
    fun addAll(categories: List<ShopCategoryModel>) {
        list.clear()
        list.addAll(categories)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseShopCategoryViewHolder {
        val shopTemplate = menuController.shopTemplate
        val inflater = LayoutInflater.from(parent.context)
        return shopTemplate.getShopCategoriesViewHolder(inflater, parent, menuController, isInternalCategory)
    }

    override fun onBindViewHolder(holder: BaseShopCategoryViewHolder, position: Int) {
        holder.bind(list[position])
    }

    override fun getItemCount() = list.size
}
