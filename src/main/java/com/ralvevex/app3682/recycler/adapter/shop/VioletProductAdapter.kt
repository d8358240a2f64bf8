/*
 * Shows the filterable product list with the item_product_violet row layout and
 * EssentialProductViewHolder rows; every holder receives the one MenuController, and
 * onBindViewHolder passes the base class's item at that position to holder.bind.
 */
package com.ralvevex.app3682.recycler.adapter.shop

import android.view.ViewGroup
import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.recycler.holder.shop.productlist.EssentialProductViewHolder
import com.ralvevex.app3682.util.extension.android.inflate

class VioletProductAdapter(private val menuController: MenuController) : FilterableProductsListAdapter
    <EssentialProductViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EssentialProductViewHolder
            = EssentialProductViewHolder(parent.inflate(R.layout.item_product_violet), menuController)

    override fun onBindViewHolder(holder: EssentialProductViewHolder, position: Int)
            = holder.bind(getItem(position))
}
