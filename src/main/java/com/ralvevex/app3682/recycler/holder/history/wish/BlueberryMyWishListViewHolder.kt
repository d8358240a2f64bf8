/*
 * Wish row inside a swipe layout. Its delete view posts a WishDeleteEvent for the bound model on
 * the default EventBus, leaving removal to whatever subscribes.
 */
package com.ralvevex.app3682.recycler.holder.history.wish

import android.view.View

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.eventbus.profile.WishDeleteEvent
import com.ralvevex.app3682.model.history.WishModel

import org.greenrobot.eventbus.EventBus

import ru.rambler.libs.swipe_layout.SwipeLayout

class BlueberryMyWishListViewHolder(root: View, menuController: MenuController)
    : BaseMyWishListViewHolder(root, menuController) {

    private val deleteView = root.findViewById<View>(R.id.product_delete_action)
    private val ramblerSwipeLayout = root.findViewById<SwipeLayout>(R.id.rambler_swipe_layout)

    init {
        deleteView.setOnClickListener {
            EventBus.getDefault().post(WishDeleteEvent(wishModel))
        }
    }

    override fun initContent(model: WishModel) {
        super.initContent(model)
        // Runs after the base content on every bind, so a recycled holder does not carry the
        // previous row's swipe state.
        ramblerSwipeLayout.reset()
    }
}
