/*
 * Draws the payment panel as two tappable containers, each holding a label and a formatted price,
 * styled from the menu's brand gradient. The chosen container gets the filled gradient background
 * and white text. The other gets a stroked outline and dark blue-grey text, and its label and
 * value are recoloured together. The confirm button also gets the filled gradient, applied after
 * the base class has set up the views and selected the total price.
 */
package com.ralvevex.app3682.fragment.booking.confirm.paymentpanel

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.ralvevex.app3682.R
import com.ralvevex.app3682.util.extension.android.setVisible
import com.ralvevex.app3682.util.formatPrice
import com.ralvevex.app3682.util.stylefactory.substanceButtonBg
import com.ralvevex.app3682.util.stylefactory.substanceButtonStrokeBg

class SubstancePaymentPanelFragment : BasePaymentPanelFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        btnConfirm.background = substanceButtonBg(resources, menuController.brandGradient)
    }

    /**
     * Click listeners go on the containers rather than on the text views, so a tap anywhere inside
     * a block selects it.
     */
    override fun initViews(totalPrice: Double, deposit: Double) {
        val tvTotalPriceValue = view!!.findViewById<TextView>(R.id.tvTotalPriceValue)
        tvTotalPriceValue.text = formatPrice(menuController.currency, totalPrice)
        val containerDeposit = view!!.findViewById<ConstraintLayout>(R.id.containerDeposit)
        // For a deposit of exactly 0.0, only the container is hidden; the value text below is
        // still filled in.
        containerDeposit.setVisible(deposit != 0.0)
        val tvDepositValue = view!!.findViewById<TextView>(R.id.tvDepositValue)
        tvDepositValue.text = formatPrice(menuController.currency, deposit)

        view!!.findViewById<ConstraintLayout>(R.id.containerTotalPrice).setOnClickListener {
            onTotalPriceClicked()
        }

        view!!.findViewById<ConstraintLayout>(R.id.containerDeposit).setOnClickListener {
            onDepositClicked()
        }
    }

    override fun selectTotalPrice() {
        // select total price
        val brandGradient = menuController.brandGradient
        // back deposit in default state
        view!!.findViewById<ConstraintLayout>(R.id.containerDeposit).run {
            // Inside run, this refers to the layout, so the fragment's resources are named
            // explicitly.
            background = substanceButtonStrokeBg(this@SubstancePaymentPanelFragment.resources, brandGradient)
        }
        view!!.findViewById<ConstraintLayout>(R.id.containerTotalPrice).run {
            background = substanceButtonBg(this@SubstancePaymentPanelFragment.resources, brandGradient)
        }
        // context!! holds here because the fragment is attached whenever its view exists.
        view!!.findViewById<TextView>(R.id.tvDepositLabel).setTextColor(ContextCompat.getColor(context!!, R.color.text_dark_blue_grey))
        view!!.findViewById<TextView>(R.id.tvDepositValue).setTextColor(ContextCompat.getColor(context!!, R.color.text_dark_blue_grey))

        view!!.findViewById<TextView>(R.id.tvTotalPriceLabel).setTextColor(Color.WHITE)
        view!!.findViewById<TextView>(R.id.tvTotalPriceValue).setTextColor(Color.WHITE)
    }

    override fun selectDeposit() {
        // select deposit
        val brandGradient = menuController.brandGradient

        // This mirrors selectTotalPrice with the backgrounds and text colours swapped. Every
        // background and every label-and-value pair must change together, or the panel would show
        // two selected options or none.
        view!!.findViewById<ConstraintLayout>(R.id.containerDeposit).run {
            background = substanceButtonBg(this@SubstancePaymentPanelFragment.resources, brandGradient)
        }
        view!!.findViewById<ConstraintLayout>(R.id.containerTotalPrice).run {
            background = substanceButtonStrokeBg(this@SubstancePaymentPanelFragment.resources, brandGradient)
        }

        view!!.findViewById<TextView>(R.id.tvDepositLabel).setTextColor(Color.WHITE)
        view!!.findViewById<TextView>(R.id.tvDepositValue).setTextColor(Color.WHITE)

        view!!.findViewById<TextView>(R.id.tvTotalPriceLabel).setTextColor(ContextCompat.getColor(context!!, R.color.text_dark_blue_grey))
        view!!.findViewById<TextView>(R.id.tvTotalPriceValue).setTextColor(ContextCompat.getColor(context!!, R.color.text_dark_blue_grey))
    }

    override fun getLayoutRes(): Int = R.layout.fragment_booking_payment_panel_substance

    companion object {
        /**
         * Uses the same argument keys as the other panel's factory, because the base class reads
         * the shared EXTRA constants.
         */
        fun newInstance(totalPrice: Double, deposit: Double): SubstancePaymentPanelFragment {
            return SubstancePaymentPanelFragment().apply {
                arguments = Bundle().apply {
                    putDouble(EXTRA_TOTAL_PRICE, totalPrice)
                    putDouble(EXTRA_DEPOSIT, deposit)
                }
            }
        }

    }
}
