/*
 * Shows a shop category's name and, when the root view is tapped, asks the menu's navigation
 * controller to open that category. bind must run before any tap, because the click handler reads
 * the lateinit category and would throw if it was never set.
 */
package com.ralvevex.app3682.recycler.holder.shop.category

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.shop.ShopCategoryModel
import com.ralvevex.app3682.util.extension.android.view

open class BaseShopCategoryViewHolder(itemView: View, protected val menuController: MenuController)
    : RecyclerView.ViewHolder(itemView) {

    private lateinit var category: ShopCategoryModel
    private val title: TextView by view(R.id.category_title_tv)

    init {
        val itemRoot: View = itemView.findViewById(R.id.category_item_root)
        // The listener is set once, but it reads whichever category the latest bind stored, so a
        // recycled holder opens its current item.
        itemRoot.setOnClickListener { onCategoryClicked() }
    }

    open fun bind(category: ShopCategoryModel) {
        this.category = category
        title.text = category.name
    }

    private fun onCategoryClicked() {
        menuController.navigationController.goShopCategory(category)
    }
}
