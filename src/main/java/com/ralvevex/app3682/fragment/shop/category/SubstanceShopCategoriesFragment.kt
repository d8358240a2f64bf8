/*
 * Builds the Substance-styled category screen, whose layout and menu ids come from the overrides
 * here. Once the view exists, it sets the title and the toolbar. newInstance puts the optional
 * parent category into the arguments before the fragment is attached.
 */
package com.ralvevex.app3682.fragment.shop.category

import android.os.Bundle
import android.view.View
import com.ralvevex.app3682.R
import com.ralvevex.app3682.model.shop.ShopCategoryModel
import com.ralvevex.app3682.util.initSubstanceToolbar
import com.ralvevex.app3682.view.substance.SubstanceToolbarLayout

class SubstanceShopCategoriesFragment : BaseShopCategoriesFragment() {
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Opts this fragment into options-menu callbacks for its host.
        setHasOptionsMenu(true)
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs after super.onViewCreated, because setToolbarTitle goes through requireView
        // and needs a view to exist.
        setToolbarTitle(toolbarTitle())
        initSubstanceToolbar(menuController,
            requireView().findViewById(R.id.substanceToolbar),
            requireView().findViewById(R.id.toolbar)
        )
    }
    
    override fun getLayoutId(): Int = R.layout.fragment_shop_categories_substance
    
    override fun getMenuLayoutId(): Int = R.menu.menu_substance_cart
    
    /**
     * Throws through requireView if there is no view, and expects the layout to hold a
     * SubstanceToolbarLayout with id substanceToolbar.
     */
    internal fun setToolbarTitle(title: String) {
        val toolbarLayout = requireView().findViewById<SubstanceToolbarLayout>(R.id.substanceToolbar)
        toolbarLayout.setTitle(title)
    }
    
    companion object {
        
        @JvmStatic
        @JvmOverloads
        fun newInstance(parentCategory: ShopCategoryModel? = null) =
            SubstanceShopCategoriesFragment().apply {
                // The default argument allows a null parent category, and the base class builds
                // the bundle.
                arguments = getArgumentsBundle(parentCategory)
            }
    }
}
