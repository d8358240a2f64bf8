/*
 * Styles the purchase finalizing screen for the blueberry layout by overriding the styling and
 * progress hooks of BaseFinalizePurchaseFragment. Selected buttons get a filled brand colour with
 * white text, and unselected ones get a bordered brand colour background with the unselected
 * colour as text. The confirm button is a CircularProgressButton that is looked up by id on every
 * progress call, so those calls need the fragment's view to exist.
 */
package com.ralvevex.app3682.fragment.shop.finalize

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.core.content.ContextCompat
import com.ralvevex.app3682.R
import com.ralvevex.app3682.model.shop.productdetails.product.ProductModel
import com.ralvevex.app3682.util.colorizeButtons
import com.ralvevex.app3682.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app3682.util.showTextViewsAsMandatoryRed
import com.ralvevex.app3682.util.extension.android.colorizeBackgroundStroke
import com.ralvevex.app3682.util.stylefactory.blueberryBorderedButtonBg
import com.ralvevex.app3682.util.stylefactory.roundCheckbox
import com.ralvevex.app3682.view.coupon.BlueberryCouponView
import com.ralvevex.app3682.view.cpb.CircularProgressButton

class BlueberryFinalizePurchaseFragment : BaseFinalizePurchaseFragment() {

    /**
     * Resolved on first use, and context!! throws if the fragment is not attached by then.
     */
    private val unselectedColor by lazy { ContextCompat.getColor(context!!, R.color.blueberry_black) }
    override val termsAndPrivacyTextColor by lazy { ContextCompat.getColor(context!!, R.color.violet_green) }

    companion object {
        @JvmStatic
        fun newInstance(cart: List<ProductModel>): BlueberryFinalizePurchaseFragment {
            return BlueberryFinalizePurchaseFragment().apply {
                arguments = getArgumentsBundle(cart)
            }
        }
    }

    override fun setMandatoryFields() {
        showTextViewsAsMandatoryRed(phoneTv, firstNameTv, lastNameTv, emailTv)
    }

    /**
     * Paired with unSelectButton, so that toggling a button between the two states swaps both its
     * background and its text colour.
     */
    override fun selectButton(button: Button) {
        colorizeButtons(brandColor, button)
        button.setTextColor(Color.WHITE)
    }

    override fun unSelectButton(button: Button) {
        button.background = blueberryBorderedButtonBg(button.resources, brandColor)
        button.setTextColor(unselectedColor)
    }

    override fun initButtonsBackground() {
        logInBtn.colorizeBackgroundStroke(brandColor)
        (couponView as BlueberryCouponView).setApplyCouponButtonColor(brandColor)
        agreeWithTermsCb.buttonDrawable = roundCheckbox(context!!, menuController.brandColor)
        createAccountCb.buttonDrawable = roundCheckbox(context!!, menuController.brandColor)

        // Sets the confirm button to indeterminate progress mode and a filled brand colour style
        // before any of the progress setters below are called.
        with (requireView().findViewById<CircularProgressButton>(R.id.confirmPurchaseButton)) {
            setIndeterminateProgressMode(true)
            setFilledStyle(menuController.brandColor)
        }
    }

    override fun setProgressStart() {
        requireView().findViewById<CircularProgressButton>(R.id.confirmPurchaseButton).setProgressStart()
    }

    override fun setProgressError() {
        requireView().findViewById<CircularProgressButton>(R.id.confirmPurchaseButton).setProgressError()
    }

    override fun setProgressSuccess() {
        requireView().findViewById<CircularProgressButton>(R.id.confirmPurchaseButton).setProgressSuccess()
    }

    /**
     * Calls the base setup first, then styles the toolbar and the layout's statusBar view with
     * menuController.
     */
    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        initEssentialStyleToolbarAndStatusBar(
                menuController, toolbar, requireView().findViewById(R.id.statusBar))
    }

    /**
     * The layout must contain confirmPurchaseButton and statusBar, because this class looks both
     * up by id.
     */
    override val layoutId: Int
        get() = R.layout.fragment_finalize_purchase_blueberry
}
