/*
 * Sets up a shop category list with its own layout and cart menu. After the base setup it styles
 * the toolbar and status bar through the activity's controller, and on every resume it sets the
 * toolbar title again from toolbarTitle.
 */
package com.ralvevex.app3682.fragment.shop.category

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar

import com.ralvevex.app3682.R
import com.ralvevex.app3682.model.shop.ShopCategoryModel
import com.ralvevex.app3682.util.initEssentialStyleToolbarAndStatusBar

import timber.log.Timber

class BlueberryShopCategoriesFragment : BaseShopCategoriesFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initEssentialStyleToolbarAndStatusBar(
                menuController,
                requireView().findViewById(R.id.toolbar),
                requireView().findViewById(R.id.statusBar)
        )
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")

        (requireView().findViewById<Toolbar>(R.id.toolbar)).run {
            // The title is recomputed on each resume, so it follows the current parent name and
            // menu configuration.
            this.title = toolbarTitle()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_shop_categories_blueberry
    }

    override fun getMenuLayoutId(): Int {
        return R.menu.menu_blueberry_cart
    }

    companion object {
        /**
         * JvmOverloads gives Java callers a no-argument overload, which builds the root-level
         * list.
         */
        @JvmStatic
        @JvmOverloads
        fun newInstance(parentCategory: ShopCategoryModel? = null): BlueberryShopCategoriesFragment {
            return BlueberryShopCategoriesFragment().apply {
                arguments = getArgumentsBundle(parentCategory)
            }
        }
    }
}
