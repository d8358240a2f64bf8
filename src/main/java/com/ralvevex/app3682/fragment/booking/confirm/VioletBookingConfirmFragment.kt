/*
 * A violet-styled booking confirmation screen that adds a discount section with a subtotal, a list
 * of discounted services and a total. The section is made visible by updateServices, which, unlike
 * the other overrides here, does not call super. Payment method buttons are coloured with the
 * violet green and border grey instead of gradients. The discount adapter is created in
 * onViewCreated, so updateServices depends on that step having run first.
 */
package com.ralvevex.app3682.fragment.booking.confirm

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3682.R
import com.ralvevex.app3682.fragment.booking.confirm.paymentpanel.BasePaymentPanelFragment
import com.ralvevex.app3682.fragment.booking.confirm.paymentpanel.SubstancePaymentPanelFragment
import com.ralvevex.app3682.model.booking.CalendarItem
import com.ralvevex.app3682.model.booking.bookingservice.isDiscounted
import com.ralvevex.app3682.recycler.adapter.booking.confirmdiscount.VioletBookingConfirmDiscountAdapter
import com.ralvevex.app3682.recycler.decoration.LineDividerItemDecorator
import com.ralvevex.app3682.util.extension.android.isVisible
import com.ralvevex.app3682.util.extension.android.setVisible
import com.ralvevex.app3682.util.extension.android.view
import com.ralvevex.app3682.util.extension.isEmptyOrNullCollection
import com.ralvevex.app3682.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app3682.util.stylefactory.colorizeButtonComponentsBg
import com.ralvevex.app3682.util.stylefactory.substanceButtonBg
import timber.log.Timber

class VioletBookingConfirmFragment : BaseBookingConfirmFragment() {

    private val statusBar: View by view(R.id.status_bar)
    private val discountContainer: LinearLayout by view(R.id.container_discount)
    private val subtotalView: TextView by view(R.id.subtotal_price)
    private val recyclerDiscount: RecyclerView by view(R.id.recycler_discounts)
    private val totalView: TextView by view(R.id.total_price)

    /**
     * Assigned in initDiscountRecycler. If updateServices runs before that, it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var discountsAdapter: VioletBookingConfirmDiscountAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
        // Runs after super.onViewCreated, so the base view setup is done before the discount list
        // is wired.
        initDiscountRecycler()
    }

    private fun initDiscountRecycler() {
        // Tells RecyclerView that adapter changes do not change its own size, so data updates skip
        // a full re-layout.
        recyclerDiscount.setHasFixedSize(true)
        recyclerDiscount.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        discountsAdapter = VioletBookingConfirmDiscountAdapter(menuController)
        recyclerDiscount.adapter = discountsAdapter
    }

    /**
     * Visibility is switched on in withStartAction, which makes the container appear when the
     * animation starts. The scale to 1f only shows as motion if the container was shrunk before.
     */
    private fun showDiscountContainer() {
        discountContainer.animate()
                .withStartAction { discountContainer.setVisible(true) }
                .scaleX(1f)
                .scaleY(1f)
                .start()
    }

    override fun initViews(calendarItem: CalendarItem) {
        super.initViews(calendarItem)
        confirmBtn.background = substanceButtonBg(resources, menuController.brandGradient)
    }

    /**
     * The violet divider is added on top of whatever the base setup configured. context!! throws
     * if the fragment is not attached.
     */
    override fun initPaymentRecycler() {
        super.initPaymentRecycler()
        paymentsRv.addItemDecoration(LineDividerItemDecorator(
                ContextCompat.getDrawable(context!!, R.drawable.recycler_payment_methods_divider_violet)))
    }

    override fun fillViews(calendarItem: CalendarItem, selectedStaffId: Int) {
        super.fillViews(calendarItem, selectedStaffId)
        // The total is shown only when availableCurrencies is neither null nor empty, and its text
        // is filled only in that case.
        totalPriceTv.setVisible(!menuController.appConfigStorage.availableCurrencies.isEmptyOrNullCollection())
        if (totalPriceTv.isVisible) {
            totalPriceTv.text = presenter.getSubstanceTotalPrice()
        }
    }

    /**
     * The chosen button gets green, green and white, and the other gets white, grey and grey;
     * selectCreditCardButton swaps the two sets.
     */
    override fun selectCashButton() {
        val green = ContextCompat.getColor(context!!, R.color.violet_green)
        val grey = ContextCompat.getColor(context!!, R.color.violet_payment_method_border)
        creditCardBtn.colorizeButtonComponentsBg(Color.WHITE, grey, grey)
        cashBtn.colorizeButtonComponentsBg(green, green, Color.WHITE)
    }

    override fun selectCreditCardButton() {
        val green = ContextCompat.getColor(context!!, R.color.violet_green)
        val grey = ContextCompat.getColor(context!!, R.color.violet_payment_method_border)
        creditCardBtn.colorizeButtonComponentsBg(green, green, Color.WHITE)
        cashBtn.colorizeButtonComponentsBg(Color.WHITE, grey, grey)
    }

    /**
     * The order matters here. The subtotal copies whatever totalPriceTv currently shows before the
     * new total is read. For example, if totalPriceTv shows the price set in fillViews, the
     * subtotal keeps that figure and totalView shows the presenter's current total. totalPriceTv
     * itself is not updated here.
     */
    override fun updateServices(calendarItem: CalendarItem) {
        showDiscountContainer()
        subtotalView.text = totalPriceTv.text
        totalView.text = presenter.getSubstanceTotalPrice()

        // Only services for which isDiscounted returns true are listed. If none qualify, the
        // adapter receives an empty list.
        discountsAdapter.setData(calendarItem.services.filter { it.isDiscounted() })
    }

    /**
     * totalPrice and deposit are passed to the panel unchanged, the same way as in the substance
     * variant.
     */
    override fun getPaymentPanelInstance(totalPrice: Double, deposit: Double): BasePaymentPanelFragment {
        return SubstancePaymentPanelFragment.newInstance(totalPrice, deposit)
    }

    override fun getLayoutRes() = R.layout.fragment_booking_confirm_violet

    companion object {

        /**
         * The data travels in the arguments under the keys EXTRA_CALENDAR_ITEM and
         * EXTRA_SELECTED_STAFF_ID, so it is still there when the system re-creates the fragment.
         */
        fun newInstance(calendarItem: CalendarItem, selectedStaffId: Int): VioletBookingConfirmFragment {
            val fragment = VioletBookingConfirmFragment()
            val b = Bundle()
            b.putParcelable("EXTRA_CALENDAR_ITEM", calendarItem)
            b.putInt("EXTRA_SELECTED_STAFF_ID", selectedStaffId)
            fragment.arguments = b
            return fragment
        }

        /**
         * Holds the simple class name, VioletBookingConfirmFragment.
         */
        val TAG: String = VioletBookingConfirmFragment::class.java.simpleName
    }
}
