/*
 * Draws the payment panel as two buttons, one for the total price and one for the deposit, each
 * labelled with a localized title followed by the price formatted in the menu's currency.
 * Selecting an option fills its button with the brand colour and white text, and returns the other
 * button to a brand-coloured bordered background with dark blue-grey text. The base class runs
 * initViews and the default selection before this subclass colours the confirm button.
 */
package com.ralvevex.app3682.fragment.booking.confirm.paymentpanel

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.core.content.ContextCompat
import com.ralvevex.app3682.R
import com.ralvevex.app3682.util.colorizeButtons
import com.ralvevex.app3682.util.extension.android.setVisible
import com.ralvevex.app3682.util.formatPrice
import com.ralvevex.app3682.util.stylefactory.blueberryBorderedButtonBg

class BlueberryPaymentPanelFragment : BasePaymentPanelFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        colorizeButtons(menuController.brandColor, btnConfirm)
    }

    @SuppressLint("SetTextI18n")
    override fun initViews(totalPrice: Double, deposit: Double) {
        // view!! holds because the base class calls this from onViewCreated, after the layout has
        // been inflated.
        val btnTotalPrice = view!!.findViewById<Button>(R.id.btnTotalPrice)
        btnTotalPrice.text = "${getString(R.string.BOOKING_TOTAL_PRICE)} ${formatPrice(menuController.currency, totalPrice)}"
        btnTotalPrice.setOnClickListener {
            onTotalPriceClicked()
        }

        val btnDeposit = view!!.findViewById<Button>(R.id.btnDeposit)
        // The check is an exact comparison with 0.0: a deposit of 0.0 hides the button, while 0.01
        // shows it. The label text is set either way.
        btnDeposit.setVisible(deposit != 0.0)

        btnDeposit.text = "${getString(R.string.BOOKING_DEPOSIT)} ${formatPrice(menuController.currency, deposit)}"
        btnDeposit.setOnClickListener {
            onDepositClicked()
        }
    }

    override fun selectTotalPrice() {
        // select total price
        val brandColor = menuController.brandColor
        view!!.findViewById<Button>(R.id.btnTotalPrice).run {
            colorizeButtons(brandColor, this)
            setTextColor(Color.WHITE)
        }
        // back deposit in default state
        view!!.findViewById<Button>(R.id.btnDeposit).run {
            background = blueberryBorderedButtonBg(resources, brandColor)
            setTextColor(ContextCompat.getColor(context, R.color.text_dark_blue_grey))
        }
    }

    /**
     * This mirrors selectTotalPrice with the two buttons swapped; both methods must restyle both
     * buttons, or the panel could show two selected options or none.
     */
    override fun selectDeposit() {
        // select deposit
        val brandColor = menuController.brandColor
        view!!.findViewById<Button>(R.id.btnDeposit).run {
            colorizeButtons(brandColor, this)
            setTextColor(Color.WHITE)
        }
        // back total price in default state
        view!!.findViewById<Button>(R.id.btnTotalPrice).run {
            background = blueberryBorderedButtonBg(resources, brandColor)
            setTextColor(ContextCompat.getColor(context, R.color.text_dark_blue_grey))
        }
    }

    override fun getLayoutRes(): Int = R.layout.fragment_booking_payment_panel_blueberry

    companion object {
        /**
         * Stores both amounts in the arguments bundle, where the base class reads them back
         * whenever the view is created, including after the fragment is recreated.
         */
        fun newInstance(totalPrice: Double, deposit: Double): BlueberryPaymentPanelFragment {
            return BlueberryPaymentPanelFragment().apply {
                arguments = Bundle().apply {
                    putDouble(EXTRA_TOTAL_PRICE, totalPrice)
                    putDouble(EXTRA_DEPOSIT, deposit)
                }
            }
        }
    }
}
