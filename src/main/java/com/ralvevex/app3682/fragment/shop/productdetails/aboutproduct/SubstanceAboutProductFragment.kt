/*
 * Substance variant of the about-product screen: it uses its own layout and cart menu, writes the
 * title to the toolbar, and sets up the substanceToolbar and toolbar views with
 * initSubstanceToolbar. newInstance stores the description list in the arguments, which the base
 * class reads back.
 */
package com.ralvevex.app3682.fragment.shop.productdetails.aboutproduct

import android.os.Bundle
import android.view.View
import com.ralvevex.app3682.R
import com.ralvevex.app3682.model.shop.productdetails.Description
import com.ralvevex.app3682.util.initSubstanceToolbar
import kotlinx.android.synthetic.main.fragment_substance_about_product.view.*

class SubstanceAboutProductFragment : BaseAboutProductFragment() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after the base setup, so menuController is available to initSubstanceToolbar.
        initSubstanceToolbar(menuController, requireView().substanceToolbar, requireView().toolbar)
    }

    override fun setTitle(title: String) {
        requireView().toolbar.title = title
    }

    companion object {
        @JvmStatic
        fun newInstance(aboutProductModels: List<Description>): SubstanceAboutProductFragment {
            val newFragment = SubstanceAboutProductFragment()
            // getArgumentsBundle makes the ArrayList copy, so the list is passed in unchanged.
            newFragment.arguments = newFragment.getArgumentsBundle(aboutProductModels)
            return newFragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_substance_about_product
    }

    override fun getMenuId(): Int {
        return R.menu.menu_substance_cart
    }

}
