/*
 * Uses the base ingredient list with the substance layout and cart menu. The screen title goes to
 * a SubstanceToolbarLayout, while the plain Toolbar is handed to initSubstanceToolbar alongside
 * it. After the base setup it replaces the add-to-cart button's background with one built from the
 * brand gradient. Instances come from newInstance, which stores the product in the arguments.
 */
package com.ralvevex.app3682.fragment.shop.subproduct

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar

import com.ralvevex.app3682.R
import com.ralvevex.app3682.model.shop.productdetails.product.ProductModel
import com.ralvevex.app3682.util.initSubstanceToolbar
import com.ralvevex.app3682.util.extension.android.view
import com.ralvevex.app3682.util.stylefactory.substanceButtonBg
import com.ralvevex.app3682.view.substance.SubstanceToolbarLayout

import kotlin.jvm.JvmStatic

class SubstanceIngredientsListFragment : BaseIngredientsListFragment() {

    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)
    private val toolbar: Toolbar by view(R.id.toolbar)

    /**
     * The title goes to the substance toolbar layout, not the plain Toolbar field.
     */
    override fun setToolbarTitle(title: String) {
        substanceToolbar.title = title
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    /**
     * super must run first because it reads the product, builds the recycler and assigns
     * menuController, which the styling below uses.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
        // This replaces the button's whole background drawable rather than tinting it, using the
        // current resources and the brand gradient.
        addToCartBtn.background = substanceButtonBg(resources, menuController.brandGradient)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_ingredients_list_fragment_substance
    }

    override fun getMenuLayoutId(): Int {
        return R.menu.menu_substance_cart
    }

    companion object {

        @JvmStatic
        fun newInstance(product: ProductModel): SubstanceIngredientsListFragment {
            return SubstanceIngredientsListFragment().apply {
                arguments = getArgumentsBundle(product)
            }
        }
    }
}
