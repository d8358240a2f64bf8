/*
 * Cart row for products with a picked dimension: it lists that dimension's options and puts a
 * popup menu on the delete icon that removes the product from the cart. The popup, its menu and
 * the options adapter are created and wired once per holder in init. onViewBind then reattaches
 * the delete click, refills the adapter from product and toggles the divider on each bind.
 */
package com.ralvevex.app3682.recycler.holder.shop.cart

import android.view.View
import android.widget.ImageView
import android.widget.PopupMenu

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.recycler.adapter.shop.cart.CartOptionRecyclerAdapter
import com.ralvevex.app3682.util.extension.android.setVisible
import com.ralvevex.app3682.util.extension.android.view

class SubstanceCartViewHolder(root: View, menuController: MenuController, onUpdateListener: () -> Unit) : BaseCartViewHolder(root, menuController, onUpdateListener) {

    private val deleteOptionBtn by view<ImageView>(R.id.delete_option_iv)
    private val optionsRv by view<RecyclerView>(R.id.options_recycler_view)
    private val divider by view<View>(R.id.divider)

    private val popupMenu = PopupMenu(root.context, deleteOptionBtn)
    private val recyclerAdapter = CartOptionRecyclerAdapter(R.layout.item_text_option_substance, R.layout.item_color_option_substance)

    /**
     * Consumes every menu click by returning true; only the delete item removes the product.
     */
    private val onMenuItemClickListener = PopupMenu.OnMenuItemClickListener { item ->
        if (item.itemId == R.id.delete_product_item) {
            onRemoveFromCartClicked()
        }
        return@OnMenuItemClickListener true
    }

    init {
        popupMenu.menuInflater.inflate(R.menu.menu_delete_product, popupMenu.menu)
        popupMenu.setOnMenuItemClickListener(onMenuItemClickListener)
        optionsRv.layoutManager = LinearLayoutManager(optionsRv.context)
        optionsRv.adapter = recyclerAdapter
    }

    override fun onViewBind() {
        deleteOptionBtn.setOnClickListener { popupMenu.show() }
        // Without a picked dimension the options list is emptied.
        recyclerAdapter.addAll(product.pickedDimension?.options.orEmpty())
        // Shown under the same condition as the base class's components list, so the divider
        // appears only when that list does.
        divider.setVisible(!product.pickedComponents.isEmpty())
    }

}
