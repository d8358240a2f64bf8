/*
 * Uses the base ingredient list with the blueberry layout and cart menu, and sets the title on a
 * plain Toolbar. After the base setup it styles the toolbar and status bar, and tints the
 * add-to-cart button with the brand color. Instances come from newInstance, which stores the
 * product in the arguments.
 */
package com.ralvevex.app3682.fragment.shop.subproduct

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar

import com.ralvevex.app3682.R
import com.ralvevex.app3682.model.shop.productdetails.product.ProductModel
import com.ralvevex.app3682.util.colorizeButtons
import com.ralvevex.app3682.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app3682.util.extension.android.view

import kotlin.jvm.JvmStatic

class BlueberryIngredientsListFragment : BaseIngredientsListFragment() {

    private val statusBar: View by view(R.id.status_bar_plate)
    private val toolbar: Toolbar by view(R.id.toolbar)

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    /**
     * super runs first so the product, recycler and menuController are ready before styling.
     * colorizeButtons recolors addToCartBtn even when the base has hidden it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
        colorizeButtons(menuController.brandColor, addToCartBtn)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_ingredients_list_fragment_blueberry
    }

    override fun getMenuLayoutId(): Int {
        return R.menu.menu_blueberry_cart
    }

    companion object {

        /**
         * This is the class's simple name, usable as a fragment transaction tag.
         */
        val TAG: String = BlueberryIngredientsListFragment::class.java.simpleName

        @JvmStatic
        fun newInstance(product: ProductModel): BlueberryIngredientsListFragment {
            return BlueberryIngredientsListFragment().apply {
                arguments = getArgumentsBundle(product)
            }
        }
    }
}
