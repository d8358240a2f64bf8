/*
 * Binds one cart row. The delete icon asks the base class to remove the product from the cart. The
 * options of the picked dimension fill a nested vertical list. A plural-formatted count of picked
 * components is shown only when at least one component was picked. The nested adapter is built and
 * attached once in init, so each rebind only passes new data to it. onViewBind reads product from
 * the base class.
 */
package com.ralvevex.app3682.recycler.holder.shop.cart

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.recycler.adapter.shop.cart.CartOptionRecyclerAdapter
import com.ralvevex.app3682.util.extension.android.setVisible

class VioletCartViewHolder (root: View, menuController: MenuController, onUpdateListener: () -> Unit)
    : BaseCartViewHolder(root, menuController, onUpdateListener) {

    private val deleteOptionIv: ImageView = root.findViewById(R.id.delete_option_iv)
    private val optionsRv: RecyclerView = root.findViewById(R.id.options_recycler_view)
    private val itemsCountTv: TextView = root.findViewById(R.id.ingredients_count)

    /**
     * Two violet item layouts, one for text options and one for color options, are passed to the
     * nested adapter; CartOptionRecyclerAdapter decides which one each row uses.
     */
    private val recyclerAdapter = CartOptionRecyclerAdapter(
            R.layout.item_text_option_violet,
            R.layout.item_color_option_violet
    )

    init {
        optionsRv.layoutManager = LinearLayoutManager(optionsRv.context)
        optionsRv.adapter = recyclerAdapter
    }

    override fun onViewBind() {
        deleteOptionIv.setOnClickListener { onRemoveFromCartClicked() }
        // When no dimension is picked, the list is emptied.
        recyclerAdapter.addAll(product.pickedDimension?.options.orEmpty())

        val pickedComponentsSize = product.pickedComponents.size
        val componentsVisible = pickedComponentsSize != 0
        itemsCountTv.setVisible(componentsVisible)

        // With 3 components, getQuantityString picks the plural form for 3 and fills it with 3.
        // With 0 components the view is hidden and its old text is left as it was.
        if (componentsVisible) {
            itemsCountTv.text = root.context.resources.getQuantityString(
                R.plurals.QUANTITY_ITEM,
                pickedComponentsSize,
                pickedComponentsSize
            )
        }
    }
}
