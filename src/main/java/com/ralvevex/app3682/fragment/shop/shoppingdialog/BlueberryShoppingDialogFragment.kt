/*
 * Blueberry variant of the shopping dialog: it uses its own layout and tints both buttons with the
 * host's brand color, and newInstance sets no arguments Bundle.
 */
package com.ralvevex.app3682.fragment.shop.shoppingdialog

import com.ralvevex.app3682.R
import com.ralvevex.app3682.util.colorizeButtons

import kotlin.jvm.JvmStatic

class BlueberryShoppingDialogFragment : BaseShoppingDialogFragment() {

    companion object {
        @JvmStatic
        fun newInstance() = BlueberryShoppingDialogFragment()
    }

    override fun getLayoutId() = R.layout.content_blueberry_shopping_dialog_fragment

    override fun initButton() {
        colorizeButtons(menuController.brandColor, continueShoppingBtn, goToCartBtn)
    }
}
