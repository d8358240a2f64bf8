/*
 * Gives the purchase-finalizing screen its Substance look by overriding hooks of
 * BaseFinalizePurchaseFragment. The hooks cover button selection styling, mandatory field markers,
 * brand-gradient backgrounds, a progress ViewFlipper and the toolbar. The base class decides when
 * each hook runs, and this class only styles the views it exposes. Instances are built through
 * newInstance, which puts the cart into the arguments bundle.
 */
package com.ralvevex.app3682.fragment.shop.finalize

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ViewFlipper

import com.ralvevex.app3682.R
import com.ralvevex.app3682.model.settings.brandgradient.BrandGradient
import com.ralvevex.app3682.model.shop.productdetails.product.ProductModel
import com.ralvevex.app3682.util.initSubstanceToolbar
import com.ralvevex.app3682.util.showTextViewsAsMandatoryBlack
import com.ralvevex.app3682.util.stylefactory.substanceButtonBg
import com.ralvevex.app3682.util.stylefactory.substanceButtonStrokeBg
import com.ralvevex.app3682.util.stylefactory.rectangleCheckbox
import com.ralvevex.app3682.view.coupon.SubstanceCouponView
import com.ralvevex.app3682.view.substance.SubstanceToolbarLayout

class SubstanceFinalizePurchaseFragment : BaseFinalizePurchaseFragment() {

    /**
     * Read from menuController on first use and then reused, so every styled button shares one
     * gradient.
     */
    private val brandGradientColor: BrandGradient by lazy { menuController.brandGradient }

    /**
     * Terms and privacy text uses the plain brand color, while the buttons below use the gradient.
     */
    override val termsAndPrivacyTextColor: Int by lazy { brandColor }

    override fun setMandatoryFields() {
        showTextViewsAsMandatoryBlack(phoneTv, firstNameTv, lastNameTv, emailTv)
    }

    /**
     * Gives a filled gradient background with white text; unSelectButton uses a gradient stroke
     * with black text, so the pair toggles a button between the two states.
     */
    override fun selectButton(button: Button) {
        with(button) {
            background = resources.substanceButtonBg(brandGradientColor)
            setTextColor(Color.WHITE)
        }
    }

    override fun unSelectButton(button: Button) {
        with(button) {
            background = resources.substanceButtonStrokeBg(brandGradientColor)
            setTextColor(Color.BLACK)
        }
    }

    override fun initButtonsBackground() {
        logInBtn.background = resources.substanceButtonStrokeBg(brandGradientColor)
        (couponView as SubstanceCouponView).setApplyCouponButtonColor(brandGradientColor)
        // context!! throws if the fragment is not attached, so this must run while it is attached;
        // the checkboxes use brandColor, not the gradient.
        agreeWithTermsCb.setButtonDrawable(context!!.rectangleCheckbox(brandColor))
        createAccountCb.setButtonDrawable(context!!.rectangleCheckbox(brandColor))
        confirmPurchaseBtn.background = resources.substanceButtonBg(brandGradientColor)
    }

    override fun setProgressStart() {
        // Moves the flipper forward one child; the error and success hooks each step back one
        // child, so they return to the starting child only after this call.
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
        // Runs after super so the base view setup is done, then ties the base toolbar to the
        // substance toolbar layout.
        val substanceToolbarLayout = view!!.findViewById<SubstanceToolbarLayout>(R.id.substanceToolbar)
        initSubstanceToolbar(menuController, substanceToolbarLayout, toolbar)
    }

    override val layoutId: Int
        get() = R.layout.fragment_finalize_purchase_substance

    companion object {

        @JvmStatic
        fun newInstance(cart: List<ProductModel>) : SubstanceFinalizePurchaseFragment {
            // The cart travels in the arguments, so it survives the system recreating the
            // fragment.
            return SubstanceFinalizePurchaseFragment().apply { arguments = getArgumentsBundle(cart) }
        }
    }
}
