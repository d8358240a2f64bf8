/*
 * Provides the cart screen in the blueberry layout. It styles the toolbar and status bar after the
 * base setup, writes the title on its toolbar, and for an empty cart hides checkout and shows a
 * separate empty container.
 */
package com.ralvevex.app3682.fragment.shop.mycart

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralvevex.app3682.R
import com.ralvevex.app3682.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app3682.util.extension.android.setVisible

class BlueberryCartFragment : BaseCartFragment() {

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)

        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        val statusBar = requireView().findViewById<View>(R.id.statusBar)
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun getLayoutId() = R.layout.fragment_cart_blueberry

    /**
     * Called from the base onResume, after the view exists, so requireView() returns it here.
     */
    override fun setTitle(title: String) {
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = title
    }

    override fun showEmptyView() {
        checkout.setVisible(false)
        requireView().findViewById<ConstraintLayout>(R.id.emptyContainer).setVisible(true)
    }
}
