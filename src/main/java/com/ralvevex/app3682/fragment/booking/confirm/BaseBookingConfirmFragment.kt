/*
 * Shared base for the booking confirmation screen: it shows the chosen services, staff, payment
 * options and a coupon field, and relays user actions to a BookingConfirmPresenter. onAttach takes
 * the MenuController from the host activity. onViewCreated then reads the app settings, wires the
 * listeners and both lists, builds the presenter from the fragment arguments, and finally runs
 * initViews and fillViews. The presenter answers through the View contract methods at the bottom,
 * which toggle the confirm button against a progress indicator and show the payment panel.
 * Subclasses supply the layout, the look of the selected payment button and the panel fragment.
 */
package com.ralvevex.app3682.fragment.booking.confirm

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.base.fragment.BaseFragment
import com.ralvevex.app3682.fragment.booking.confirm.paymentpanel.BasePaymentPanelFragment
import com.ralvevex.app3682.model.booking.BookingConfirmResponse
import com.ralvevex.app3682.model.booking.CalendarItem
import com.ralvevex.app3682.model.settings.AppSettings
import com.ralvevex.app3682.model.shop.coupon.CouponModel
import com.ralvevex.app3682.recycler.adapter.booking.confirmservice.BookingConfirmServiceAdapter
import com.ralvevex.app3682.recycler.adapter.payment.BasePaymentTypeAdapter
import com.ralvevex.app3682.recycler.adapter.payment.BookingPaymentTypeAdapter
import com.ralvevex.app3682.util.CalendarHelper
import com.ralvevex.app3682.util.extension.android.castActivity
import com.ralvevex.app3682.util.extension.android.setVisible
import com.ralvevex.app3682.util.extension.android.view
import com.ralvevex.app3682.util.toast.showErrorToast
import com.ralvevex.app3682.view.coupon.BaseCouponView
import com.google.android.material.textfield.TextInputEditText
import de.hdodenhof.circleimageview.CircleImageView
import timber.log.Timber

abstract class BaseBookingConfirmFragment : BaseFragment(), BookingConfirmContract.View {

    companion object {
        val TAG: String = BaseBookingConfirmFragment::class.java.simpleName
        const val EXTRA_CALENDAR_ITEM = "EXTRA_CALENDAR_ITEM"
        const val EXTRA_SELECTED_STAFF_ID = "EXTRA_SELECTED_STAFF_ID"
        /**
         * Sentinel compared in fillViews: this value shows the generic placeholder and the ANY
         * label, while any other id uses the first staff entry of the calendar item.
         */
        private const val NO_SELECTED_STAFF_ID = -1
        /**
         * Child indices of confirmVf: 0 is the confirm button and 1 is the progress view.
         */
        private const val VIEW_FLIPPER_DISPLAY_BUTTON = 0
        private const val VIEW_FLIPPER_DISPLAY_PROGRESS = 1
    }

    private lateinit var calendarHelper: CalendarHelper
    override lateinit var presenter: BookingConfirmContract.Presenter
    private lateinit var panelFragment: BasePaymentPanelFragment

    protected val toolbar: Toolbar by view(R.id.toolbar)
    protected val servicesRv: RecyclerView by view(R.id.recycler_services)
    protected val paymentsRv: RecyclerView by view(R.id.recycler_payment_types)
    protected val totalPriceTv: TextView by view(R.id.total_time_price)
    protected val staffIv: CircleImageView by view(R.id.staff_image)
    protected val staffNameTv: TextView by view(R.id.staff_name)
    protected val comment: TextInputEditText by view(R.id.comment)
    protected val cashBtn: Button by view(R.id.cash)
    protected val creditCardBtn: Button by view(R.id.credit_card)
    protected val confirmVf: ViewFlipper by view(R.id.button_view_flipper)
    protected val confirmBtn: Button by view(R.id.confirm_button_booking)
    protected val couponView: BaseCouponView by view(R.id.coupon_view)
    protected val paymentTypeContainerLl: LinearLayout by view(R.id.payment_type_container)

    private lateinit var bookingConfirmServicesAdapter: BookingConfirmServiceAdapter
    private lateinit var bookingPaymentTypeAdapter: BasePaymentTypeAdapter
    protected lateinit var menuController: MenuController
    protected lateinit var appSettings: AppSettings

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        // Every later step depends on this field, including appSettings, the adapters and the
        // presenter, so the host activity must implement MenuController.
        menuController = context.castActivity(MenuController::class.java)
    }

    @LayoutRes
    abstract fun getLayoutRes(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        return inflater.inflate(getLayoutRes(), container, false)
    }

    override fun isDrawerEnabled(): Boolean {
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // This must be set before initPaymentRecycler and initViews, because both read
        // appSettings.
        appSettings = menuController.appConfigStorage.appSettings
        calendarHelper = CalendarHelper(this)
        // The click lambdas only touch presenter when they fire, so they can be wired before
        // presenter is assigned below.
        initListeners()
        initServicesRecycler()
        initPaymentRecycler()
        // The arguments must carry a CalendarItem, or the non-null assertions throw.
        val calendarItem = arguments!!.getParcelable<CalendarItem>(EXTRA_CALENDAR_ITEM)!!
        val selectedStaffId = arguments!!.getInt(EXTRA_SELECTED_STAFF_ID)
        // The presenter has to exist before initViews, which calls it straight away to set the
        // default payment method.
        presenter = BookingConfirmPresenter(this, menuController, calendarItem, selectedStaffId)
        initViews(calendarItem)
        fillViews(calendarItem, selectedStaffId)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the result of the calendar permission request that
        // onRequestBookingConfirmSuccess starts.
        calendarHelper.onRequestCalendarPermissionsResult(requestCode, grantResults)
    }

    @CallSuper
    open fun initViews(calendarItem: CalendarItem) {
        // Payment buttons are only offered when at least one service has a price
        val hasPrices = calendarItem.services.any { it.prices.isNotEmpty() }
        // With both methods available, cash becomes the default and the list of payment providers
        // stays as the layout defines it. With only credit, credit is selected and the list is
        // shown. With neither, nothing is selected and the presenter is not told.
        cashBtn.setVisible(appSettings.isCashPaymentAvailable && hasPrices)
        creditCardBtn.setVisible(appSettings.isCreditCardPaymentAvailable && hasPrices)
        if (appSettings.isCashPaymentAvailable) {
            selectCashButton()
            presenter.onCashButtonClicked()
        } else if (appSettings.isCreditCardPaymentAvailable) {
            selectCreditCardButton()
            presenter.onCreditCardButtonClicked()
        }
        if (appSettings.isCreditCardPaymentAvailable && !appSettings.isCashPaymentAvailable) {
            showPaymentTypes()
        }
        // The first provider is preselected whatever payment method is chosen.
        bookingPaymentTypeAdapter.selectFirstItem()
    }

    private fun initListeners() {
        couponView.setOnButtonsClickListener(this)
        cashBtn.setOnClickListener {
            Timber.d("onCashButtonClicked")
            selectCashButton()
            presenter.onCashButtonClicked()
            // Choosing cash collapses the provider list; choosing credit expands it below.
            hidePaymentTypes()
        }
        creditCardBtn.setOnClickListener {
            Timber.d("onCreditCardButtonClicked")
            selectCreditCardButton()
            presenter.onCreditCardButtonClicked()
            showPaymentTypes()
        }
        confirmBtn.setOnClickListener {
            Timber.d("onConfirmButtonClicked")
            // This sends the current comment text and coupon code at the moment of the click.
            presenter.onConfirmButtonClicked(comment.text.toString(), couponView.getCouponCode())
        }
    }

    abstract fun selectCashButton()

    abstract fun selectCreditCardButton()

    private fun showPaymentTypes() {
        paymentTypeContainerLl.setVisible(true)
        // Visibility is restored first so the scale back to 1 can be seen, which reverses
        // hidePaymentTypes.
        paymentTypeContainerLl.animate().scaleX(1f).scaleY(1f).start()
    }

    private fun hidePaymentTypes() {
        // Visibility is cleared only in the end action, so the shrink plays before the container
        // disappears.
        paymentTypeContainerLl.animate().scaleX(0f).scaleY(0f).withEndAction {
            paymentTypeContainerLl.setVisible(false)
        }.start()
    }

    private fun initServicesRecycler() {
        servicesRv.setHasFixedSize(true)
        servicesRv.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        bookingConfirmServicesAdapter = BookingConfirmServiceAdapter(menuController)
        servicesRv.adapter = bookingConfirmServicesAdapter
    }

    @CallSuper
    protected open fun initPaymentRecycler() {
        paymentsRv.setHasFixedSize(true)
        paymentsRv.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        bookingPaymentTypeAdapter = BookingPaymentTypeAdapter(menuController,
            { position -> presenter.onPaymentTypeClicked(position) }).apply {
            addAll(appSettings.paymentProviders)
        }
        paymentsRv.adapter = bookingPaymentTypeAdapter
    }

    @CallSuper
    open protected fun fillViews(calendarItem: CalendarItem, selectedStaffId: Int) {
        bookingConfirmServicesAdapter.setData(calendarItem)
        if (selectedStaffId != NO_SELECTED_STAFF_ID) {
            // A chosen staff member is read from calendarItem.staffs.first(), which throws if the
            // list is empty.
            menuController.imageDownloader.downloadArtyGeekImage(
                staffIv,
                calendarItem.staffs.first().image,
                R.drawable.placeholder_user_image
            )
            staffNameTv.text = calendarItem.staffs.first().name
        } else {
            staffIv.setImageResource(R.drawable.placeholder_user_image)
            staffNameTv.text = getString(R.string.ANY)
        }
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        // The title is set again on every resume.
        toolbar.title = getString(R.string.CONFIRMATION)
    }

    override fun onApplyButtonClicked(couponText: String) {
        // An empty code is rejected here with an error toast, and no request is sent.
        if (couponText.length == 0) {
            showErrorToast(context!!, R.string.ERROR_COUPON_CODE_IS_INVALID)
        } else {
            presenter.applyBookingCoupon(couponText)
        }
    }

    override fun onRequestBookingConfirmSuccess(response: BookingConfirmResponse) {
        // The button comes back before the calendar step. completeBooking runs only from the
        // helper's callback, after the event has been inserted or permission has been handled.
        confirmVf.displayedChild = VIEW_FLIPPER_DISPLAY_BUTTON
        calendarHelper.requestPermissionAndInsertToAndroidCalendar(response.bookingConfirmInfo, {
            presenter.completeBooking(response.purchaseResponse)
        })
    }

    override fun onRequestBookingConfirmError(errorId: Int?, errorMsg: String?) {
        Timber.d("onRequestBookingConfirmError")
        showErrorToast(context!!, errorId, errorMsg)
        // After an error the button is restored so the user can retry.
        confirmVf.displayedChild = VIEW_FLIPPER_DISPLAY_BUTTON
    }

    override fun onRequestApplyCouponSuccess(couponModel: CouponModel) {
        couponView.onCouponVerifySuccess()
    }

    override fun onRequestApplyCouponError(errorId: Int?, errorMsg: String?) {
        showErrorToast(context!!, errorId, errorMsg)
        // The coupon view is told of the failure so it can reset its state.
        couponView.onCouponVerifyError()
    }

    override fun updateServices(calendarItem: CalendarItem) {
        bookingConfirmServicesAdapter.setData(calendarItem)
    }

    override fun showConfirmButtonProgress() {
        // The progress view replaces the button until one of the request callbacks switches it
        // back.
        confirmVf.displayedChild = VIEW_FLIPPER_DISPLAY_PROGRESS
    }

    override fun showPaymentPanel(totalPrice: Double, deposit: Double) {
        // The panel is kept in a field so onConfirmButtonClicked can dismiss it, which means that
        // method must only run after this one has assigned it. This fragment registers itself as
        // the panel's confirm listener.
        panelFragment = getPaymentPanelInstance(totalPrice, deposit)
        panelFragment.setOnConfirmButtonClickListener(this)
        panelFragment.show(fragmentManager!!, BasePaymentPanelFragment.TAG)
    }

    abstract fun getPaymentPanelInstance(totalPrice: Double, deposit: Double): BasePaymentPanelFragment

    override fun onConfirmButtonClicked(isFull: Boolean) {
        Timber.d("onConfirmButtonClicked, isFull = $isFull")
        panelFragment.dismiss()
        // The panel closes first, then the comment and coupon are forwarded together with the
        // isFull choice made in the panel.
        presenter.onPanelConfirmButtonClicked(comment.text.toString(), couponView.getCouponCode(), isFull)
    }

    override fun showPaymentProviderError() {
        // The presenter calls this to report a payment provider problem, and it shows the
        // CHOOSE_CREDIT_SYSTEM_LABEL text as an error toast.
        showErrorToast(context!!, R.string.CHOOSE_CREDIT_SYSTEM_LABEL)
    }
}
