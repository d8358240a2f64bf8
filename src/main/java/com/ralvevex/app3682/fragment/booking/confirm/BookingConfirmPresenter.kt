/*
 * Drives the booking confirmation screen: the view reports the chosen payment type and provider,
 * and a confirm click either sends the booking at once (cash) or first opens a payment panel
 * showing the total and deposit (credit card), whose own confirm then sends it. `confirmBooking`
 * builds one request from the services, staff and times held in `calendarItem` and hands success
 * or error back to the view. Applying a coupon swaps `calendarItem` for a copy whose services
 * carry coupon discounts and pushes it to the view. After a successful booking, `completeBooking`
 * either starts a web payment or finishes through `PaymentCompletionHelper`.
 */
package com.ralvevex.app3682.fragment.booking.confirm

import android.app.Activity

import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.activity.menu.PaymentCompletionHelper
import com.ralvevex.app3682.component.network.repository.BookingRepository
import com.ralvevex.app3682.model.booking.AppointmentType
import com.ralvevex.app3682.model.booking.CalendarItem
import com.ralvevex.app3682.model.booking.bookingservice.BookingService
import com.ralvevex.app3682.model.booking.bookingservice.calculateFinalPrices
import com.ralvevex.app3682.model.booking.payment.BookingPaymentInfo
import com.ralvevex.app3682.model.booking.payment.PaymentType
import com.ralvevex.app3682.model.booking.requestmodel.BookingConfirmModel
import com.ralvevex.app3682.model.booking.requestmodel.BookingConfirmRequestModel
import com.ralvevex.app3682.model.shop.coupon.CouponModel
import com.ralvevex.app3682.model.shop.coupon.Discount
import com.ralvevex.app3682.model.shop.purchase.PaymentProviderType
import com.ralvevex.app3682.model.shop.purchase.PurchaseResponse
import com.ralvevex.app3682.util.getBookingServiceDuration
import com.ralvevex.app3682.util.formatPrice
import com.ralvevex.app3682.util.extension.currentCurrency

import timber.log.Timber

class BookingConfirmPresenter(private val view: BookingConfirmContract.View,
                              private val menuController: MenuController,
                              private var calendarItem: CalendarItem,
                              private val selectedStaffId: Int)
    : BookingConfirmContract.Presenter() {

    private val bookingRepository: BookingRepository = menuController.bookingRepository
    /**
     * Set only by the cash and credit card clicks; reading it in `onConfirmButtonClicked` before
     * either click throws `UninitializedPropertyAccessException`.
     */
    private lateinit var paymentType: PaymentType
    /**
     * A negative value means no provider has been picked yet, which blocks the credit card path.
     */
    private var paymentProvider = -1

    companion object {
        private const val DEFAULT_PRICE_VALUE = 0.0
        private const val NO_SELECTED_STAFF_ID = -1
    }

    override fun onCashButtonClicked() {
        paymentType = PaymentType.CASH
    }

    override fun onCreditCardButtonClicked() {
        paymentType = PaymentType.CREDIT_CARD
    }

    override fun onPaymentTypeClicked(paymentProvider: Int) {
        this.paymentProvider = paymentProvider
    }

    /**
     * An empty coupon code is sent as null. Cash books the full amount straight away. Credit card
     * only opens the panel, and the request goes out later from `onPanelConfirmButtonClicked` with
     * the panel's full-or-deposit choice.
     */
    override fun onConfirmButtonClicked(comment: String, couponCode: String) {
        if (paymentType == PaymentType.CASH) {
            view.showConfirmButtonProgress()
            confirmBooking(comment, if (couponCode.isEmpty()) null else couponCode, true)
            return
        } else if (paymentType == PaymentType.CREDIT_CARD) {
            if (paymentProvider < 0) {
                view.showPaymentProviderError()
                return
            }
            view.showPaymentPanel(calculateTotalPrice(), calculateDeposit())
        }
    }

    override fun onPanelConfirmButtonClicked(comment: String, coupon: String, isFull: Boolean) {
        view.showConfirmButtonProgress()
        confirmBooking(comment, if (coupon.isEmpty()) null else coupon, isFull)
    }

    private fun confirmBooking(comment: String, coupon: String?, isFull: Boolean) {
        Timber.d("confirmBooking")
        // Only the first service decides between group and individual, and `first()` throws if the
        // item has no services.
        val appointmentType = if (calendarItem.services.first().isGroupAppointment) AppointmentType.Group else AppointmentType.Individual
        val selectedCurrency = menuController.currency

        val paymentInfo = BookingPaymentInfo(paymentType, selectedCurrency.id, isFull, paymentProvider)
        // Services, staffs and times are matched by position, so staffs and times must be at least
        // as long as services. For example, services [s1, s2], staffs [A, B] and times [t1, t2]
        // give (s1, A, t1) and (s2, B, t2). The staff id is sent as null only when no staff was
        // selected and the item holds exactly one staff.
        val confirmModels = calendarItem.services.mapIndexed { index, bookingService ->
            BookingConfirmModel(
                bookingService.id,
                if (selectedStaffId == NO_SELECTED_STAFF_ID
                    && calendarItem.staffs.size == 1) null
                else calendarItem.staffs[index].id, calendarItem.times[index]) }
        val bookingRequest = BookingConfirmRequestModel(appointmentType, comment, coupon, paymentInfo, confirmModels)
        // The success callback passes the purchase response to the view, and the error callback
        // passes the optional code and message.
        bookingRepository.confirmBooking(bookingRequest, coroutineContext,
            { purchaseResponse -> view.onRequestBookingConfirmSuccess(purchaseResponse) },
            { integer: Int?, s: String? -> view.onRequestBookingConfirmError(integer, s) })
    }

    override fun applyBookingCoupon(couponText: String) {
        val applicantIds = calendarItem.services.map { it.id }
        // On success the view shows the coupon first, then the service prices are recalculated
        // with its discounts.
        bookingRepository.applyBookingCoupon(couponText, applicantIds, coroutineContext, { coupon: CouponModel ->
            view.onRequestApplyCouponSuccess(coupon)
            findDiscountedServices(coupon)
        },
            { integer: Int?, s: String? -> view.onRequestApplyCouponError(integer, s) })
    }

    /**
     * The listed providers open a web payment with the response's redirect URL, and any other
     * provider does nothing here.
     */
    override fun runPayment(activity: Activity, menuController: MenuController, response: PurchaseResponse) {
        val paymentProviderType = response.paymentProviderType
        when (paymentProviderType) {
            PaymentProviderType.CREDIT_GUARD,
            PaymentProviderType.PAY_PAL,
            PaymentProviderType.NONE,
            PaymentProviderType.VISA,
            PaymentProviderType.LIQ_PAY -> {
                menuController.navigationController.goWebPayment(response.redirectUrl!!, false)
            }
            else -> {}
        }
    }

    /**
     * Adds up each service's final price in the current currency. Services with no prices are
     * skipped, and a service with no price in that currency adds 0. For example, final prices 50
     * and 30 give 80.0.
     */
    private fun calculateTotalPrice(): Double {
        return calendarItem.services
            .filter { it.prices.isNotEmpty() }
            .map { selectedService ->
                selectedService.calculateFinalPrices()
                    .firstOrNull { discount ->
                    discount.currencyId == menuController.currentCurrency().id}?.value ?: DEFAULT_PRICE_VALUE
            }
            .fold(DEFAULT_PRICE_VALUE) { total, price -> total + price }
    }

    /**
     * Works like `calculateTotalPrice`, but uses the raw deposits: deposits of 20 and none give
     * 20.0.
     */
    private fun calculateDeposit(): Double {
        return calendarItem.services
            .filter { it.deposits.isNotEmpty() }
            .map { selectedService ->
                selectedService.deposits.firstOrNull { deposit ->
                    deposit.currencyId == menuController.currentCurrency().id }?.value ?: DEFAULT_PRICE_VALUE
            }
            .fold(DEFAULT_PRICE_VALUE) { total, deposit -> total + deposit }
    }

    private fun findDiscountedServices(coupon: CouponModel) {
        // The new item is a copy, but each service is returned by `tryApplyServiceDiscount` as the
        // same instance with its `couponDiscounts` changed in place.
        calendarItem = calendarItem.copy(services = calendarItem.services.map {
            tryApplyServiceDiscount(it, coupon)
        })
        view.updateServices(calendarItem)
    }

    /**
     * Services the coupon does not list are returned unchanged and keep any earlier coupon
     * discounts.
     */
    private fun tryApplyServiceDiscount(bookingService: BookingService, coupon: CouponModel): BookingService {
        if (coupon.applicantIds.contains(bookingService.id)) {
            val discountList = if (coupon.percentDiscountAmount != null) {
                calculateDiscountByPercent(bookingService, coupon)
                    ?: calculateDiscountByPriceValue(bookingService, coupon)
            } else {
                calculateDiscountByPriceValue(bookingService, coupon)
            }
            bookingService.couponDiscounts = discountList
        }
        return bookingService
    }

    /**
     * Gives one discount per price currency, equal to price / 100 × percent. For example, a price
     * of 200 with 15 percent gives 30.0, and a null percent gives 0.
     */
    private fun calculateDiscountByPercent(bookingService: BookingService, coupon: CouponModel): List<Discount> {
        return bookingService.prices.map { price ->
            Discount(price.currencyId, price.value / 100 * (coupon.percentDiscountAmount ?: 0))
        }
    }

    /**
     * Uses the coupon's fixed amount for the same currency as each price, so the list has exactly
     * one entry per price.
     */
    private fun calculateDiscountByPriceValue(bookingService: BookingService, coupon: CouponModel): List<Discount> {
        return bookingService.prices.map { price ->
            // A currency the coupon has no entry for gets no discount.
            coupon.discounts.firstOrNull {
                price.currencyId == it.currencyId
            }?.run {
                Discount(price.currencyId, value)
            } ?: Discount(price.currencyId, 0.0)
        }
    }

    /**
     * Formats as "duration / price", with the duration being the sum of all service durations, for
     * example 30 + 45 = 75.
     */
    override fun getBlueberryTotalPrice(): String {
        val currentCurrency = menuController.currentCurrency()
        val totalPrice = calculateTotalPrice()

        val totalDuration = calendarItem.services.fold(0) { totalDuration, service ->
            totalDuration + service.duration
        }

        return "${getBookingServiceDuration(menuController.activity, totalDuration)} / ${formatPrice(currentCurrency, totalPrice)}"
    }

    override fun getSubstanceTotalPrice(): String {
        val currentCurrency = menuController.currentCurrency()
        val totalPrice = calculateTotalPrice()
        return formatPrice(currentCurrency, totalPrice)
    }

    /**
     * A non-empty redirect URL or non-empty parameters lead to a payment step. A null response, or
     * one with neither, finishes the booking directly.
     */
    override fun completeBooking(purchaseResponse: PurchaseResponse?) {
        if (purchaseResponse != null) {
            if (!purchaseResponse.redirectUrl.isNullOrEmpty()) {
                runPayment(menuController.activity, menuController, purchaseResponse)
                return
            }

            if (!purchaseResponse.parameters.isNullOrEmpty()) {
                runPayment(menuController.activity, menuController, purchaseResponse)
                return
            }
        }
        PaymentCompletionHelper.onBookingCompleted(menuController)
    }
}
