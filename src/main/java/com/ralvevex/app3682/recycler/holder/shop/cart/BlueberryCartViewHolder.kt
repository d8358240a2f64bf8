/*
 * Cart row whose remove button takes the product out of the cart; each bind resets the row's swipe
 * layout, so a recycled row starts from the reset state rather than the state left by the product
 * it showed before.
 */
package com.ralvevex.app3682.recycler.holder.shop.cart

import android.view.View

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController

import ru.rambler.libs.swipe_layout.SwipeLayout

class BlueberryCartViewHolder(root: View, menuController: MenuController, onUpdateListener: () -> Unit) : BaseCartViewHolder(root, menuController, onUpdateListener) {

    init {
        root.findViewById<View>(R.id.removeFromCartButton).setOnClickListener { onRemoveFromCartClicked() }
    }

    override fun onViewBind() {
        itemView.findViewById<SwipeLayout>(R.id.cartProductSwipeLayout).reset()
    }
}
