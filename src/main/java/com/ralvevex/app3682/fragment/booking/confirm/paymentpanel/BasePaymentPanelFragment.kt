/*
 * Shows a bottom-sheet panel where the user chooses to pay either the total price or a deposit,
 * then confirms. Subclasses supply the layout and how each choice is drawn. In onViewCreated, this
 * class reads both amounts from the arguments, passes them to initViews, and then selects the
 * total price by default. Subclass click handlers call onTotalPriceClicked or onDepositClicked,
 * which record the choice in isFull and show or hide the attention block. The confirm button
 * passes isFull to a listener, which must be set before the first tap.
 */
package com.ralvevex.app3682.fragment.booking.confirm.paymentpanel

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.annotation.LayoutRes
import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.util.extension.android.castActivity
import com.ralvevex.app3682.util.extension.android.setVisible
import com.ralvevex.app3682.util.extension.android.view
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import timber.log.Timber

abstract class BasePaymentPanelFragment : BottomSheetDialogFragment() {

    protected lateinit var menuController: MenuController

    private lateinit var onConfirmButtonClickListener: OnConfirmButtonClickListener

    protected val btnConfirm: Button by view(R.id.btnConfirm)
    protected val containerAttention: LinearLayout by view(R.id.containerAttention)

    /**
     * True while the total price is chosen and false for the deposit; it starts as true to match
     * the default selection made in onViewCreated.
     */
    private var isFull: Boolean = true

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        menuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(getLayoutRes(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing key reads as 0.0, which both subclasses treat as no deposit and so hide the
        // deposit option.
        arguments?.run {
            initViews(getDouble(EXTRA_TOTAL_PRICE), getDouble(EXTRA_DEPOSIT))
        }

        selectTotalPrice()

        btnConfirm.isEnabled = true
        btnConfirm.setOnClickListener {
            Timber.d("onConfirmButtonClicked")
            // The button is disabled before the listener is notified, so repeated taps cannot
            // confirm twice; only a newly created view enables it again. If no listener was set,
            // reading the lateinit field throws.
            btnConfirm.isEnabled = false
            onConfirmButtonClickListener.onConfirmButtonClicked(isFull)
        }
    }

    protected fun onTotalPriceClicked() {
        Timber.d("onTotalPriceClicked")
        selectTotalPrice()
        containerAttention.setVisible(false)
        isFull = true
    }

    protected fun onDepositClicked() {
        Timber.d("onDepositClicked")
        selectDeposit()
        containerAttention.setVisible(true)
        isFull = false
    }

    fun setOnConfirmButtonClickListener(onConfirmButtonClickListener: OnConfirmButtonClickListener) {
        this.onConfirmButtonClickListener = onConfirmButtonClickListener
    }

    /**
     * Each subclass inflates its own layout here, and that layout must contain btnConfirm and
     * containerAttention for the view delegates to resolve.
     */
    @LayoutRes
    abstract fun getLayoutRes(): Int

    abstract fun initViews(totalPrice: Double, deposit: Double)

    // select total price and unselect deposit
    abstract fun selectTotalPrice()

    // select deposit and unselect total price
    abstract fun selectDeposit()

    interface OnConfirmButtonClickListener {
        fun onConfirmButtonClicked(isFull: Boolean)
    }

    companion object {
        val TAG = BasePaymentPanelFragment::class.java.simpleName

        const val EXTRA_TOTAL_PRICE = "EXTRA_TOTAL_PRICE"
        const val EXTRA_DEPOSIT = "EXTRA_DEPOSIT"
    }
}
