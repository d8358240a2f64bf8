/*
 * Cart screen that puts the substance-style toolbar on the shared cart fragment. It shows the
 * title and the empty state through its own layout's toolbar and view flipper.
 */
package com.ralvevex.app3682.fragment.shop.mycart

import android.os.Bundle
import android.view.View
import android.widget.ViewFlipper

import androidx.appcompat.widget.Toolbar

import com.ralvevex.app3682.R
import com.ralvevex.app3682.util.initSubstanceToolbar
import com.ralvevex.app3682.util.extension.android.setVisible
import com.ralvevex.app3682.view.substance.SubstanceToolbarLayout

class SubstanceCartFragment : BaseCartFragment() {

    override fun getLayoutId() = R.layout.fragment_cart_substance

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        // This runs after the base fragment's setup. requireView() is usable here because
        // onViewCreated only runs once the root view exists.
        initSubstanceToolbar(menuController, requireView().findViewById<SubstanceToolbarLayout>(R.id.substanceToolbar), requireView().findViewById<Toolbar>(R.id.toolbar))
    }

    override fun setTitle(title: String) {
        requireView().findViewById<SubstanceToolbarLayout>(R.id.substanceToolbar).setTitle(title)
    }

    /**
     * The empty state is the flipper's next child, so it depends on the child order in
     * fragment_cart_substance. The checkout control is hidden first.
     */
    override fun showEmptyView() {
        checkout.setVisible(false)
        requireView().findViewById<ViewFlipper>(R.id.cartViewFlipper).showNext()
    }
}
