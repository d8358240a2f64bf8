/*
 * MVP contract for booking confirmation. The View receives the outcomes of confirm and coupon
 * requests and can be told to show the payment panel, refresh services or show confirm-button
 * progress. It also extends the drawer, coupon-button and panel-confirm listener interfaces. The
 * Presenter, a BasePresenter subclass, takes user actions such as confirming, choosing a payment
 * type and applying a coupon, and provides formatted total prices.
 */
package com.ralvevex.app3682.fragment.booking.confirm

import android.app.Activity
import androidx.annotation.StringRes
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.base.fragment.BasePresenter
import com.ralvevex.app3682.fragment.booking.confirm.paymentpanel.BasePaymentPanelFragment
import com.ralvevex.app3682.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app3682.model.booking.BookingConfirmResponse
import com.ralvevex.app3682.model.booking.CalendarItem
import com.ralvevex.app3682.model.shop.coupon.CouponModel
import com.ralvevex.app3682.model.shop.purchase.PurchaseResponse
import com.ralvevex.app3682.view.coupon.BaseCouponView

interface BookingConfirmContract {

    interface View : OnDrawerOptionEnabled, BaseCouponView.OnButtonsClickListener,
            BasePaymentPanelFragment.OnConfirmButtonClickListener {
        fun onRequestBookingConfirmSuccess(response: BookingConfirmResponse)
        /**
         * Both parameters are nullable, so the error can arrive as a string resource id, as a raw
         * message, or as both.
         */
        fun onRequestBookingConfirmError(@StringRes errorId: Int?, errorMsg: String?)
        fun showPaymentPanel(totalPrice: Double, deposit: Double)
        fun onRequestApplyCouponSuccess(couponModel: CouponModel)
        fun onRequestApplyCouponError(@StringRes errorId: Int?, errorMsg: String?)
        fun updateServices(calendarItem: CalendarItem)
        fun showPaymentProviderError()
        fun showConfirmButtonProgress()
    }

    abstract class Presenter : BasePresenter() {
        /**
         * There is one total-price formatter for each visual style, and the Blueberry fragment
         * calls getBlueberryTotalPrice.
         */
        abstract fun getSubstanceTotalPrice(): String
        abstract fun getBlueberryTotalPrice(): String
        abstract fun onConfirmButtonClicked(comment: String, couponCode: String)
        abstract fun onCreditCardButtonClicked()
        abstract fun onCashButtonClicked()
        abstract fun onPaymentTypeClicked(paymentProvider: Int)
        abstract fun onPanelConfirmButtonClicked(comment: String, coupon: String, isFull: Boolean)
        abstract fun runPayment(activity: Activity, menuController: MenuController, response: PurchaseResponse)
        /**
         * The purchase response is nullable, so callers may complete a booking without one.
         */
        abstract fun completeBooking(purchaseResponse: PurchaseResponse?)
        abstract fun applyBookingCoupon(couponText: String)
    }
}
