/*
 * Gives product-list screens a shared essential-style setup: a two-column grid for the list, the
 * blueberry product-list menu, and a toolbar and status bar set up together through the menu
 * controller, so subclasses supply only their layout.
 */
package com.ralvevex.app3682.fragment.shop.productlist

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.ralvevex.app3682.R
import com.ralvevex.app3682.util.extension.android.view
import com.ralvevex.app3682.util.initEssentialStyleToolbarAndStatusBar

abstract class BaseEssentialStyleProductListFragment : BaseProductListFragment() {
    private val statusBar by view<View>(R.id.status_bar)
    private val layoutManager by lazy {
        GridLayoutManager(context, 2)
    }
    // Resolved once at construction time
    private val childLayoutManager = layoutManager

    override fun getChildLayoutManager() = childLayoutManager
    override fun getMenuLayoutId() = R.menu.menu_blueberry_product_list
    /**
     * Reads from the same grid manager that getChildLayoutManager returns, so the position refers
     * to the list's own layout.
     */
    override fun findLastCompletelyVisibleItemPosition() = layoutManager.findLastCompletelyVisibleItemPosition()

    override fun initToolbar() {
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun setTitle(title: String) {
        toolbar.title = title
    }
}
