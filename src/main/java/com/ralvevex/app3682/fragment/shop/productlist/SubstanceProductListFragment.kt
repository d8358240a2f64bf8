/*
 * Substance-styled product list: a vertical linear list, the substance menu, and a custom
 * substance toolbar layout that holds the title. It asks for an options menu in onCreate, and
 * during toolbar setup it first writes the category name as the title, then hands both toolbars to
 * the shared substance setup.
 */
package com.ralvevex.app3682.fragment.shop.productlist

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3682.R
import com.ralvevex.app3682.model.shop.ShopCategoryModel
import com.ralvevex.app3682.util.extension.android.view
import com.ralvevex.app3682.util.initSubstanceToolbar
import com.ralvevex.app3682.view.substance.SubstanceToolbarLayout

class SubstanceProductListFragment : BaseProductListFragment() {
    private val substanceToolbar by view<SubstanceToolbarLayout>(R.id.substance_toolbar)
    private val layoutManager: LinearLayoutManager by lazy {
        LinearLayoutManager(context)
    }

    override fun getChildLayoutManager(): RecyclerView.LayoutManager = layoutManager
    override fun getLayoutResId(): Int = R.layout.fragment_product_list_substance
    override fun getMenuLayoutId(): Int = R.menu.menu_substance_product_list
    override fun findLastCompletelyVisibleItemPosition() = layoutManager.findLastCompletelyVisibleItemPosition()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, the fragment's options-menu callbacks do not run, so the menu named by
        // getMenuLayoutId would not be shown.
        setHasOptionsMenu(true)
    }

    override fun initToolbar() {
        setTitle(shopCategory.name)
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    public override fun setTitle(title: String) {
        // The title goes to the custom toolbar layout rather than the plain toolbar.
        substanceToolbar.setTitle(title)
    }

    companion object {
        @JvmStatic
        fun newInstance(category: ShopCategoryModel) = SubstanceProductListFragment().apply {
            arguments = getCategoryArgumentsBundle(category)
        }
    }
}
