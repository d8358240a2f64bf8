/*
 * Violet ingredients screen built on the shared ingredients base. It supplies its own layout, the
 * menu resource and a toolbar title setter. After the base view setup, it styles the toolbar and
 * status bar plate and colours the add-to-cart button with the brand colour. newInstance packs the
 * product with the base's argument helper.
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

/**
 * Violet ingredients screen: plain toolbar and status bar plate like the Blueberry one, with its own
 * layout.
 */
class VioletIngredientsListFragment : BaseIngredientsListFragment() {

    /**
     * Both views come from the violet layout, which must contain these ids.
     */
    private val statusBar: View by view(R.id.status_bar_plate)
    private val toolbar: Toolbar by view(R.id.toolbar)

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
        // The styling runs only after super.onViewCreated has returned.
        colorizeButtons(menuController.brandColor, addToCartBtn)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_ingredients_list_fragment_violet
    }

    override fun getMenuLayoutId(): Int {
        // Reuses the menu resource named for Blueberry.
        return R.menu.menu_blueberry_cart
    }

    companion object {

        val TAG: String = VioletIngredientsListFragment::class.java.simpleName

        @JvmStatic
        fun newInstance(product: ProductModel): VioletIngredientsListFragment {
            return VioletIngredientsListFragment().apply {
                // The product goes into the arguments bundle, so it survives fragment recreation.
                arguments = getArgumentsBundle(product)
            }
        }
    }
}
