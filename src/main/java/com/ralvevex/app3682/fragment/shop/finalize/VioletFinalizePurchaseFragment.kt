/*
 * Gives the purchase-finalizing screen its Violet look by overriding hooks of
 * BaseFinalizePurchaseFragment. Green and grey resource colors mark button selection, and
 * brandColor styles the login and confirm buttons. The progress ViewFlipper steps forward when
 * progress starts and back on error or success. After the base view setup, the toolbar and status
 * bar are styled, and the payment provider list gets a violet divider. newInstance copies the cart
 * before it goes into the arguments.
 */
package com.ralvevex.app3682.fragment.shop.finalize

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ViewFlipper

import androidx.core.content.ContextCompat

import com.ralvevex.app3682.R
import com.ralvevex.app3682.model.shop.productdetails.product.ProductModel
import com.ralvevex.app3682.recycler.decoration.LineDividerItemDecorator
import com.ralvevex.app3682.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app3682.util.showTextViewsAsMandatoryBlack
import com.ralvevex.app3682.util.extension.android.colorizeBackgroundShape
import com.ralvevex.app3682.util.extension.android.colorizeBackgroundStroke
import com.ralvevex.app3682.util.stylefactory.colorizeButtonComponentsBg
import com.ralvevex.app3682.util.stylefactory.rectangleCheckbox

class VioletFinalizePurchaseFragment : BaseFinalizePurchaseFragment() {

    /**
     * Both colors are resolved from resources on first use and need an attached context; the green
     * one marks selected buttons and both checkboxes.
     */
    private val selectedColor: Int by lazy { ContextCompat.getColor(context!!, R.color.violet_green) }
    private val unselectedColor: Int by lazy { ContextCompat.getColor(context!!, R.color.battleship_grey_text) }

    /**
     * Resolves the same violet_green resource as selectedColor, but as its own lazy value.
     */
    override val termsAndPrivacyTextColor: Int by lazy { ContextCompat.getColor(context!!, R.color.violet_green) }

    override fun setMandatoryFields() {
        showTextViewsAsMandatoryBlack(phoneTv, firstNameTv, lastNameTv, emailTv)
    }

    override fun selectButton(button: Button) {
        // Selected state passes selectedColor for the first two components and white for the
        // third; unSelectButton passes white, then unselectedColor twice.
        button.colorizeButtonComponentsBg(selectedColor, selectedColor, Color.WHITE)
    }

    override fun unSelectButton(button: Button) {
        button.colorizeButtonComponentsBg(Color.WHITE, unselectedColor, unselectedColor)
    }

    override fun initButtonsBackground() {
        // The login button gets a brand-colored stroke and the confirm button a brand-colored
        // fill, while the checkboxes use selectedColor rather than brandColor.
        logInBtn.colorizeBackgroundStroke(brandColor)
        confirmPurchaseBtn.colorizeBackgroundShape(brandColor)
        agreeWithTermsCb.setButtonDrawable(context!!.rectangleCheckbox(selectedColor))
        createAccountCb.setButtonDrawable(context!!.rectangleCheckbox(selectedColor))
    }

    override fun setProgressStart() {
        // Moves the flipper forward one child; the error and success hooks each step back one
        // child, so they land on the original child only after this call.
        view!!.findViewById<ViewFlipper>(R.id.confirmPurchaseViewFlipper).showNext()
    }

    override fun setProgressError() {
        view!!.findViewById<ViewFlipper>(R.id.confirmPurchaseViewFlipper).showPrevious()
    }

    override fun setProgressSuccess() {
        view!!.findViewById<ViewFlipper>(R.id.confirmPurchaseViewFlipper).showPrevious()
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        // Looks up the status bar view in the inflated layout so it is styled together with the
        // toolbar.
        val statusBarView = view!!.findViewById<View>(R.id.statusBar)
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBarView)
    }

    override fun initPaymentProviderRecycler() {
        // The base setup runs first, then the violet divider is added. Each call adds one more
        // decoration, so running this hook twice would draw double dividers.
        super.initPaymentProviderRecycler()
        val drawable = ContextCompat.getDrawable(context!!, R.drawable.recycler_payment_methods_divider_violet)
        rvPaymentTypes.addItemDecoration(LineDividerItemDecorator(drawable))
    }

    override val layoutId: Int
        get() = R.layout.fragment_finalize_purchase_violet

    companion object {

        @JvmStatic
        fun newInstance(cart: List<ProductModel>) : VioletFinalizePurchaseFragment {
            // ArrayList(cart) copies the list, so later changes to the caller's list do not reach
            // the copy passed to getArgumentsBundle.
            return VioletFinalizePurchaseFragment().apply { arguments = getArgumentsBundle(ArrayList(cart)) }
        }
    }
}
