/*
 * A booking confirmation screen that restyles the shared base screen with the brand gradient read
 * from menuController. Each override first runs the base behaviour through super and then replaces
 * button backgrounds or the total price text. Choosing cash or credit card swaps the filled and
 * the outlined gradient backgrounds between the two payment buttons. Instances come from
 * newInstance, which puts the calendar item and the staff id into the fragment arguments.
 */
package com.ralvevex.app3682.fragment.booking.confirm

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.ralvevex.app3682.R
import com.ralvevex.app3682.fragment.booking.confirm.paymentpanel.BasePaymentPanelFragment
import com.ralvevex.app3682.fragment.booking.confirm.paymentpanel.SubstancePaymentPanelFragment
import com.ralvevex.app3682.model.booking.CalendarItem
import com.ralvevex.app3682.util.extension.android.view
import com.ralvevex.app3682.util.initSubstanceToolbar
import com.ralvevex.app3682.util.stylefactory.substanceButtonBg
import com.ralvevex.app3682.util.stylefactory.substanceButtonStrokeBg
import com.ralvevex.app3682.view.coupon.SubstanceCouponView
import com.ralvevex.app3682.view.substance.SubstanceToolbarLayout
import timber.log.Timber

class SubstanceBookingConfirmFragment : BaseBookingConfirmFragment() {

    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // Runs after super.onViewCreated, so the base setup has already finished when the toolbar
        // is styled.
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    override fun initViews(calendarItem: CalendarItem) {
        super.initViews(calendarItem)
        val brandGradient = menuController.brandGradient
        // The cast on the next line needs the layout's coupon view to be a SubstanceCouponView;
        // any other type throws ClassCastException.
        confirmBtn.background = substanceButtonBg(resources, brandGradient)
        (couponView as SubstanceCouponView).setApplyCouponButtonColor(brandGradient)
    }

    override fun fillViews(calendarItem: CalendarItem, selectedStaffId: Int) {
        super.fillViews(calendarItem, selectedStaffId)
        // Overwrites the total text that super.fillViews may have set with the presenter's
        // substance total.
        totalPriceTv.text = presenter.getSubstanceTotalPrice()
    }

    /**
     * This method and selectCreditCardButton mirror each other: the chosen button gets the filled
     * gradient and white text, and the other gets the outlined gradient and dark blue-grey text.
     */
    override fun selectCashButton() {
        val brandGradient = menuController.brandGradient
        creditCardBtn.background = substanceButtonStrokeBg(creditCardBtn.resources, brandGradient)
        creditCardBtn.setTextColor(ContextCompat.getColor(creditCardBtn.context, R.color.text_dark_blue_grey))
        cashBtn.background = substanceButtonBg(cashBtn.resources, brandGradient)
        cashBtn.setTextColor(Color.WHITE)
    }

    override fun selectCreditCardButton() {
        val brandGradient = menuController.brandGradient
        creditCardBtn.background = substanceButtonBg(creditCardBtn.resources, brandGradient)
        creditCardBtn.setTextColor(Color.WHITE)
        cashBtn.background = substanceButtonStrokeBg(cashBtn.resources, brandGradient)
        cashBtn.setTextColor(ContextCompat.getColor(cashBtn.context, R.color.text_dark_blue_grey))
    }

    override fun updateServices(calendarItem: CalendarItem) {
        super.updateServices(calendarItem)
        // The total is refreshed after the base has updated the services.
        totalPriceTv.text = presenter.getSubstanceTotalPrice()
    }

    /**
     * totalPrice and deposit are passed to the panel unchanged.
     */
    override fun getPaymentPanelInstance(totalPrice: Double, deposit: Double): BasePaymentPanelFragment {
        return SubstancePaymentPanelFragment.newInstance(totalPrice, deposit)
    }

    override fun getLayoutRes() = R.layout.fragment_booking_confirm_substance

    companion object {

        /**
         * The data travels in the arguments Bundle under the keys EXTRA_CALENDAR_ITEM and
         * EXTRA_SELECTED_STAFF_ID, so it is still there when the system re-creates the fragment.
         */
        fun newInstance(calendarItem: CalendarItem, selectedStaffId: Int): SubstanceBookingConfirmFragment {
            val fragment = SubstanceBookingConfirmFragment()
            val b = Bundle()
            b.putParcelable("EXTRA_CALENDAR_ITEM", calendarItem)
            b.putInt("EXTRA_SELECTED_STAFF_ID", selectedStaffId)
            fragment.arguments = b
            return fragment
        }

        /**
         * Holds the simple class name, SubstanceBookingConfirmFragment.
         */
        val TAG = SubstanceBookingConfirmFragment::class.java.simpleName
    }
}
