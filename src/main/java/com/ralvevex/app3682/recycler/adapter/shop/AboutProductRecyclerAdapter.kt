/*
 * Shows product Description entries, one per row. Each time a holder is created, the row layout is
 * taken from the shop template held by the MenuController. updateList replaces the whole list and
 * redraws every row.
 */
package com.ralvevex.app3682.recycler.adapter.shop

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.shop.productdetails.Description
import com.ralvevex.app3682.recycler.holder.shop.AboutProductViewHolder
import com.ralvevex.app3682.util.extension.android.inflate

class AboutProductRecyclerAdapter(private val menuController: MenuController) : RecyclerView.Adapter<AboutProductViewHolder>() {

    private val aboutProductList = mutableListOf<Description>()

    /**
     * The list is cleared before adding, so a call replaces the contents rather than appending. An
     * empty list leaves no rows.
     */
    fun updateList(aboutProductModels: List<Description>) {
        aboutProductList.clear()
        aboutProductList.addAll(aboutProductModels)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): AboutProductViewHolder {
        return AboutProductViewHolder(viewGroup.inflate(menuController.shopTemplate.aboutProductItemLayoutId))
    }

    override fun onBindViewHolder(aboutProductViewHolder: AboutProductViewHolder, position: Int) {
        aboutProductViewHolder.bind(aboutProductList[position])
    }

    override fun getItemCount() = aboutProductList.size
}
