/*
 * Blueberry variant of the about-product screen: it uses its own layout and cart menu, puts the
 * title on the layout's toolbar, and styles the toolbar and status bar with
 * initEssentialStyleToolbarAndStatusBar. Create it through newInstance so the description list
 * goes into the arguments.
 */
package com.ralvevex.app3682.fragment.shop.productdetails.aboutproduct

import android.os.Bundle
import android.view.View
import com.ralvevex.app3682.R
import com.ralvevex.app3682.model.shop.productdetails.Description
import com.ralvevex.app3682.util.initEssentialStyleToolbarAndStatusBar
import kotlinx.android.synthetic.main.fragment_blueberry_about_product.view.*

class BlueberryAboutProductFragment : BaseAboutProductFragment() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Called after super, so menuController is set and the title is already on the toolbar.
        initEssentialStyleToolbarAndStatusBar(menuController, requireView().toolbar, requireView().statusBar)
    }

    override fun setTitle(title: String) {
        requireView().toolbar.title = title
    }

    companion object {
        @JvmStatic
        fun newInstance(aboutProductModels: List<Description>): BlueberryAboutProductFragment {
            val newFragment = BlueberryAboutProductFragment()
            // The list is copied into an ArrayList here, and getArgumentsBundle copies it again.
            newFragment.arguments = newFragment.getArgumentsBundle(ArrayList(aboutProductModels))
            return newFragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_blueberry_about_product

    }

    override fun getMenuId(): Int {
        return R.menu.menu_blueberry_cart
    }
}
