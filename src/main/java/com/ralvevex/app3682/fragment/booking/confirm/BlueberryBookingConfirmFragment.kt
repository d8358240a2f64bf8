/*
 * Blueberry-styled version of the booking confirmation screen. It supplies its own layout and
 * payment panel, then colors the confirm button and the coupon button with the menu controller's
 * brand color after the base class sets up the views. The cash and credit-card buttons act as a
 * two-way toggle: the selected one is filled with brand color and white text, and the other gets a
 * bordered background with dark text. The total price text is refreshed after both fillViews and
 * updateServices, using a string from the presenter.
 */
package com.ralvevex.app3682.fragment.booking.confirm

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.ralvevex.app3682.R
import com.ralvevex.app3682.fragment.booking.confirm.paymentpanel.BasePaymentPanelFragment
import com.ralvevex.app3682.fragment.booking.confirm.paymentpanel.BlueberryPaymentPanelFragment
import com.ralvevex.app3682.model.booking.CalendarItem
import com.ralvevex.app3682.util.colorizeButtons
import com.ralvevex.app3682.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app3682.util.extension.isEmptyOrNullCollection
import com.ralvevex.app3682.util.extension.android.colorizeDrawable
import com.ralvevex.app3682.util.extension.android.isVisible
import com.ralvevex.app3682.util.extension.android.setVisible
import com.ralvevex.app3682.util.stylefactory.blueberryBorderedButtonBg
import com.ralvevex.app3682.view.coupon.BlueberryCouponView
import timber.log.Timber

class BlueberryBookingConfirmFragment : BaseBookingConfirmFragment() {

    override fun getLayoutRes() = R.layout.fragment_booking_confirm_blueberry

    /**
     * Returns a Blueberry payment panel built from the given total price and deposit.
     */
    override fun getPaymentPanelInstance(totalPrice: Double, deposit: Double): BasePaymentPanelFragment =
            BlueberryPaymentPanelFragment.newInstance(totalPrice, deposit)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // The status bar view is found in this fragment's own inflated layout, which exists by the
        // time onViewCreated runs, so requireView does not throw here.
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar,
                requireView().findViewById(R.id.statusBar))
    }

    override fun initViews(calendarItem: CalendarItem) {
        super.initViews(calendarItem)
        // common
        val brandColor = menuController.brandColor
        colorizeButtons(brandColor, confirmBtn)
        // This icon is tinted a fixed dark blue-grey rather than the brand color.
        requireView().findViewById<ImageView>(R.id.ivTotalTimePriceIcon)
                .drawable.colorizeDrawable(ContextCompat.getColor(requireContext(), R.color.text_dark_blue_grey))
        // coupon
        (couponView as BlueberryCouponView).setApplyCouponButtonColor(brandColor)
    }

    override fun fillViews(calendarItem: CalendarItem, selectedStaffId: Int) {
        super.fillViews(calendarItem, selectedStaffId)
        updateTotalPriceView()
    }

    /**
     * Both buttons are restyled on each call, so the style left by the previous selection is
     * always overwritten.
     */
    override fun selectCashButton() {
        val brandColor = menuController.brandColor
        colorizeButtons(brandColor, cashBtn)
        cashBtn.setTextColor(Color.WHITE)
        creditCardBtn.background = blueberryBorderedButtonBg(creditCardBtn.resources, brandColor)
        creditCardBtn.setTextColor(ContextCompat.getColor(creditCardBtn.context, R.color.text_dark_blue_grey))
    }

    /**
     * Mirror of selectCashButton with the two buttons' roles swapped.
     */
    override fun selectCreditCardButton() {
        val brandColor = menuController.brandColor
        colorizeButtons(brandColor, creditCardBtn)
        creditCardBtn.setTextColor(Color.WHITE)
        cashBtn.background = blueberryBorderedButtonBg(cashBtn.resources, brandColor)
        cashBtn.setTextColor(ContextCompat.getColor(cashBtn.context, R.color.text_dark_blue_grey))
    }

    override fun updateServices(calendarItem: CalendarItem) {
        super.updateServices(calendarItem)
        updateTotalPriceView()
    }

    // Total price is only shown when the app has currencies configured
    private fun updateTotalPriceView() {
        totalPriceTv.setVisible(!isEmptyOrNullCollection(menuController.appConfigStorage.availableCurrencies))
        // The text is set only when the view is visible, so the presenter is not asked for a price
        // when no currencies are configured.
        if (totalPriceTv.isVisible) {
            totalPriceTv.text = presenter.getBlueberryTotalPrice()
        }
    }

    companion object {
        val TAG = BlueberryBookingConfirmFragment::class.java.simpleName

        /**
         * Packs the calendar item and staff id into the arguments bundle under string keys, and
         * any reader must use the same keys.
         */
        fun newInstance(calendarItem: CalendarItem, selectedStaffId: Int) =
            BlueberryBookingConfirmFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("EXTRA_CALENDAR_ITEM", calendarItem)
                    putInt("EXTRA_SELECTED_STAFF_ID", selectedStaffId)
                }
            }
    }
}
