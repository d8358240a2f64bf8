/*
 * Shows a fixed list of drawer items in a RecyclerView. Holders are built by the menu controller's
 * menu template, and callers can change one item's counter and redraw just that row.
 */
package com.ralvevex.app3682.recycler.adapter.drawer

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.DrawerItem
import com.ralvevex.app3682.model.settings.NavigationItem
import com.ralvevex.app3682.recycler.holder.drawer.BaseDrawerViewHolder

class DrawerAdapter(
    private val drawerItems: List<DrawerItem>,
    private val menuController: MenuController
) : RecyclerView.Adapter<BaseDrawerViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            menuController.menuTemplate.drawerViewHolder(menuController, parent)

    override fun onBindViewHolder(holder: BaseDrawerViewHolder, position: Int) =
            holder.bind(drawerItems[position])

    override fun getItemCount() = drawerItems.size

    /**
     * first throws NoSuchElementException if no item has this type. With duplicate types, only the
     * first match is changed. notifyItemChanged then rebinds only that position.
     */
    fun updateItemCounter(itemType: NavigationItem.MenuType, counter: Int) {
        val item = drawerItems.first { it.type == itemType }
        val index = drawerItems.indexOf(item)
        item.counter = counter
        notifyItemChanged(index)
    }
}
