/*
 * Category image holder that also gives the base bind the blueberry placeholder drawable to show
 * while the category image loads.
 */
package com.ralvevex.app3682.recycler.holder.shop.category

import android.view.View
import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController

class VioletShopImageCategoryViewHolder(itemView: View, menuController: MenuController)
    : BaseShopImageCategoryViewHolder(itemView, menuController) {

    override val placeholderDrawable: Int
        get() = R.drawable.ic_blueberry_placeholder
}
