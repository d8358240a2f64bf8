/*
 * Wish row whose three-dots button opens a popup menu; choosing the delete item posts a
 * WishDeleteEvent for the bound model on the default EventBus. The popup is built on each click
 * from the menu resource, the clicked view and a visibility list.
 */
package com.ralvevex.app3682.recycler.holder.history.wish

import android.view.View
import android.widget.ImageView
import android.widget.PopupMenu

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.eventbus.profile.WishDeleteEvent
import com.ralvevex.app3682.model.history.WishModel
import com.ralvevex.app3682.util.extension.android.setVisible
import com.ralvevex.app3682.util.showPopup

import org.greenrobot.eventbus.EventBus

class SubstanceMyWishListViewHolder(root: View, menuController: MenuController) : BaseMyWishListViewHolder(root, menuController) {

    private val threeDotsMenuView: ImageView = root.findViewById(R.id.menu_button)

    init {
        threeDotsMenuView.setOnClickListener { view ->
            showPopup(
                    R.menu.menu_item_my_wish_substance,
                    view,
                    PopupMenu.OnMenuItemClickListener { menuItem ->
                        when (menuItem.itemId) {
                            // Any other item id does nothing; the model is read from the field at
                            // click time.
                            R.id.menu_item_delete ->
                                EventBus.getDefault().post(WishDeleteEvent(wishModel))
                        }
                        // Returning false tells PopupMenu the click was not consumed, even after
                        // the delete event is posted.
                        return@OnMenuItemClickListener false
                    },
                    menuItemsVisibility()
            )
        }
    }

    override fun initContent(model: WishModel) {
        super.initContent(model)
        // Made visible on every bind, so the button shows whatever state the recycled view held.
        threeDotsMenuView.setVisible(true)
    }

    /**
     * One Triple for the delete item, its id with true and null, handed to showPopup on every
     * click.
     */
    private fun menuItemsVisibility() = listOf(
            Triple(R.id.menu_item_delete, true, null)
    )
}
