/*
 * Binds the filtered products of FilterableProductsListAdapter into EssentialProductViewHolder
 * rows with a fixed layout resource, not one taken from the shop template.
 */
package com.ralvevex.app3682.recycler.adapter.shop

import android.view.ViewGroup

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.recycler.holder.shop.productlist.EssentialProductViewHolder
import com.ralvevex.app3682.util.extension.android.inflate

class BlueberryProductAdapter(private val menuController: MenuController)
    : FilterableProductsListAdapter<EssentialProductViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EssentialProductViewHolder {
        return EssentialProductViewHolder(parent inflate R.layout.item_product_blueberry, menuController)
    }

    override fun onBindViewHolder(holder: EssentialProductViewHolder, position: Int) {
        // getItem reads from the filtered list, so position counts only products that match the
        // current filterQuery.
        holder.bind(getItem(position))
    }
}
