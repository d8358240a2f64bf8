/*
 * Shows the filterable product list with the item_product_substance row layout: each row gets a
 * SubstanceProductViewHolder that shares the adapter's MenuController, and binding hands the base
 * class's item at that position to holder.bind.
 */
package com.ralvevex.app3682.recycler.adapter.shop

import android.view.ViewGroup
import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.recycler.holder.shop.productlist.SubstanceProductViewHolder
import com.ralvevex.app3682.util.extension.android.inflate

class SubstanceProductAdapter(private val menuController: MenuController) : FilterableProductsListAdapter
    <SubstanceProductViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubstanceProductViewHolder =
            SubstanceProductViewHolder(parent.inflate(R.layout.item_product_substance), menuController)

    override fun onBindViewHolder(holder: SubstanceProductViewHolder, position: Int) = holder.bind(getItem(position))
}
