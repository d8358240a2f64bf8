/*
 * Substance variant of the shopping dialog: it uses its own layout and builds button backgrounds
 * from the host's brand gradient, with substanceButtonBg for continue shopping and
 * substanceButtonStrokeBg for the cart button.
 */
package com.ralvevex.app3682.fragment.shop.shoppingdialog

import androidx.core.content.ContextCompat

import com.ralvevex.app3682.R
import com.ralvevex.app3682.util.stylefactory.substanceButtonBg
import com.ralvevex.app3682.util.stylefactory.substanceButtonStrokeBg

import kotlin.jvm.JvmStatic

class SubstanceShoppingDialogFragment : BaseShoppingDialogFragment() {

    companion object {
        @JvmStatic
        fun newInstance() = SubstanceShoppingDialogFragment()
    }

    override fun getLayoutId() = R.layout.content_substance_shopping_dialog_fragment

    override fun initButton() {
        continueShoppingBtn.background = substanceButtonBg(
                continueShoppingBtn.resources, menuController.brandGradient)
        goToCartBtn.background = substanceButtonStrokeBg(
                goToCartBtn.resources, menuController.brandGradient)
        // The cart button's text takes a fixed color from resources rather than one derived from
        // the brand gradient.
        goToCartBtn.setTextColor(ContextCompat.getColor(goToCartBtn.context, R.color.text_color_primary_substance))
    }
}
