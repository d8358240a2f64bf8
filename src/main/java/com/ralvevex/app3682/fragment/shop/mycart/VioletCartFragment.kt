/*
 * Cart screen that uses the essential-style toolbar and status bar on top of the shared cart
 * fragment. It supplies its own bottom spacing for the list, its title target and the views it
 * toggles for an empty cart.
 */
package com.ralvevex.app3682.fragment.shop.mycart

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.ralvevex.app3682.R
import com.ralvevex.app3682.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app3682.util.extension.android.setVisible

class VioletCartFragment : BaseCartFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_cart_violet

    /**
     * Gives the base fragment a layout-specific dimension resource for the bottom space of the
     * cart list items.
     */
    override val bottomPaddingRes: Int
        get() = R.dimen.cart_recycler_item_bottom_space_violet

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        // Set up after super so the base fragment's view work is done before the toolbar and
        // status bar are styled.
        initEssentialStyleToolbarAndStatusBar(menuController, requireView().findViewById<Toolbar>(R.id.toolbar), requireView().findViewById<View>(R.id.statusBar))
    }

    override fun setTitle(title: String) {
        requireView().findViewById<Toolbar>(R.id.toolbar).title = title
    }

    /**
     * The empty state here is plain visibility toggles rather than a flipper. Checkout and the
     * total price button are hidden and the empty container is shown.
     */
    override fun showEmptyView() {
        checkout.setVisible(false)
        requireView().findViewById<LinearLayout>(R.id.emptyContainer).setVisible(true)
        requireView().findViewById<TextView>(R.id.btnTotalPrice).setVisible(false)
    }
}
