/*
 * Builds the violet-styled category screen. Once the view exists, it styles the toolbar and status
 * bar through the menu controller. On every resume it sets the toolbar title again from
 * toolbarTitle. Everything else comes from the base fragment.
 */
package com.ralvevex.app3682.fragment.shop.category.violetshopcategories

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.ralvevex.app3682.R
import com.ralvevex.app3682.fragment.shop.category.BaseShopCategoriesFragment
import com.ralvevex.app3682.model.shop.ShopCategoryModel
import com.ralvevex.app3682.util.initEssentialStyleToolbarAndStatusBar
import timber.log.Timber

class VioletShopCategoriesFragment : BaseShopCategoriesFragment() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // Runs after super.onViewCreated, so requireView already returns the inflated layout with
        // its toolbar and statusBar views.
        initEssentialStyleToolbarAndStatusBar(menuController,
            requireView().findViewById(R.id.toolbar),
            requireView().findViewById(R.id.statusBar)
        )
    }
    
    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        // Set on each resume after super.onResume, not once at view creation, so the title is
        // applied again every time the screen comes back.
        toolbar.title = toolbarTitle()
    }
    
    override fun getLayoutId(): Int = R.layout.fragment_shop_categories_violet
    
    override fun getMenuLayoutId(): Int = R.menu.menu_blueberry_cart
    
    companion object {
        
        @JvmStatic
        @JvmOverloads
        fun newInstance(parentCategory: ShopCategoryModel? = null) =
            VioletShopCategoriesFragment().apply {
                // A call with no argument passes null as the parent category.
                arguments = getArgumentsBundle(parentCategory)
            }
    }
}
