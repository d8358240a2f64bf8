/*
 * Runs the base checkout screen. It collects contact details, a delivery method and provider, a
 * payment type and provider, and an optional coupon, and it keeps a subtotal, shipping, discount
 * and total breakdown on screen. On confirm it checks the inputs, the shop hours and the card
 * provider, builds a purchase request and sends it through the presenter, whose success and error
 * callbacks then drive progress states, feedback popups and the payment step. Subclasses supply
 * the layout, the button styling, the progress visuals and the mandatory-field marking. The shared
 * fields deliveryType, paymentType, paymentProvider, shippingPrice and valueDiscount feed both the
 * price display and the request.
 */
package com.ralvevex.app3682.fragment.shop.finalize

import android.animation.LayoutTransition
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuActivity
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.activity.menu.PaymentCompletionHelper
import com.ralvevex.app3682.base.fragment.BaseFragment
import com.ralvevex.app3682.component.AccountManager
import com.ralvevex.app3682.fragment.account.logindialog.BaseLoginDialogFragment
import com.ralvevex.app3682.fragment.account.personalinfosetter.PersonalInfoSetterDialogFragment
import com.ralvevex.app3682.fragment.shop.finalize.deliveryprovider.DeliveryProviderDialogFragment
import com.ralvevex.app3682.model.account.AccountAddress
import com.ralvevex.app3682.model.eventbus.login.LogInEvent
import com.ralvevex.app3682.model.eventbus.shop.DismissDialogEvent
import com.ralvevex.app3682.model.eventbus.shop.FinalizePurchaseEvent
import com.ralvevex.app3682.model.feedback.feedbackmodel.FeedbackModel
import com.ralvevex.app3682.model.feedback.feedbackmodel.FeedbackShowPlace
import com.ralvevex.app3682.model.feedback.feedbackmodel.FeedbackTarget
import com.ralvevex.app3682.model.settings.AppSettings
import com.ralvevex.app3682.model.settings.deliveryprovider.DeliveryProvider
import com.ralvevex.app3682.model.settings.deliveryprovider.minPriceForFreeShipping
import com.ralvevex.app3682.model.settings.deliveryprovider.shippingPrice
import com.ralvevex.app3682.model.shop.coupon.CouponModel
import com.ralvevex.app3682.model.shop.coupon.CouponType
import com.ralvevex.app3682.model.shop.coupon.DiscountedProductModel
import com.ralvevex.app3682.model.shop.productdetails.product.ProductModel
import com.ralvevex.app3682.model.shop.purchase.PurchaseRequestBuilder
import com.ralvevex.app3682.model.shop.purchase.PurchaseResponse
import com.ralvevex.app3682.model.shop.purchase.purchasedelivery.DeliveryInfo
import com.ralvevex.app3682.model.shop.purchase.purchasedelivery.DeliveryType
import com.ralvevex.app3682.model.shop.purchase.purchasedelivery.PurchaseDelivery
import com.ralvevex.app3682.model.shop.purchase.purchaserequestmodel.PurchasePaymentType
import com.ralvevex.app3682.model.tool.isOpenNow
import com.ralvevex.app3682.recycler.adapter.payment.ShopPaymentTypeAdapter
import com.ralvevex.app3682.recycler.adapter.shop.DiscountedProductRecyclerAdapter
import com.ralvevex.app3682.util.getCountryName
import com.ralvevex.app3682.util.formatDiscountedPrice
import com.ralvevex.app3682.util.formatPrice
import com.ralvevex.app3682.util.getUserCountry
import com.ralvevex.app3682.util.setTermsAndPrivacySpannable
import com.ralvevex.app3682.util.showFeedbackPopup
import com.ralvevex.app3682.util.extension.android.activity
import com.ralvevex.app3682.util.extension.android.hideKeyboard
import com.ralvevex.app3682.util.extension.android.optionalView
import com.ralvevex.app3682.util.extension.android.setVisible
import com.ralvevex.app3682.util.extension.android.trimmedText
import com.ralvevex.app3682.util.extension.android.view
import com.ralvevex.app3682.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app3682.util.PendingUIExecutor
import com.ralvevex.app3682.util.toast.ToastType
import com.ralvevex.app3682.util.toast.showErrorToast
import com.ralvevex.app3682.util.toast.showToast
import com.ralvevex.app3682.util.validation.CellPhoneValidator
import com.ralvevex.app3682.util.validation.EmailValidator
import com.ralvevex.app3682.util.validation.EmptyEditTextValidator
import com.ralvevex.app3682.util.validation.NotSelectedCheckboxValidator
import com.ralvevex.app3682.util.validation.ValidationHelper
import com.ralvevex.app3682.view.coupon.BaseCouponView
import com.ralvevex.app3682.view.deliveryaddress.BaseDeliveryAddressContainer
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

/**
 * Acts as the View of FinalizePurchaseContract: the presenter answers through the on...Success and
 * on...Error methods below, and the coupon view reports its apply button to onApplyButtonClicked
 * because this fragment is registered as its listener.
 */
abstract class BaseFinalizePurchaseFragment : BaseFragment(), FinalizePurchaseContract.View {

    /**
     * Set in onCreate by casting the host activity to MenuActivity, so any other host throws
     * ClassCastException; source of settings, the account manager, currency and templates.
     */
    protected lateinit var menuController: MenuController
    /**
     * Read in onCreate and refreshed only by onLogInSuccessEvent; decides login button visibility,
     * whether feedback is loaded, and address prefill.
     */
    protected var isAccountExist: Boolean = false
    /**
     * Assigned in initValidators, the last step of onViewCreated; areAllFieldsValid reads it.
     */
    protected lateinit var agreeTermsValidator: NotSelectedCheckboxValidator
    /**
     * Recreated on every onViewCreated, so each new view gets a presenter bound to it.
     */
    override lateinit var presenter: FinalizePurchasePresenter
    /**
     * Delivery providers from config storage; an empty list hides home delivery even when the
     * setting allows it.
     */
    protected lateinit var providers: List<DeliveryProvider>

    private lateinit var accountManager: AccountManager
    private lateinit var appSettings: AppSettings
    /**
     * Read from the arguments under CART_EXTRA; with no arguments it is empty and every price
     * computed from it is 0.0.
     */
    private lateinit var cart: List<ProductModel>
    private lateinit var userInfoValidator: ValidationHelper

    /**
     * Created only when a confirm click passes validation; requestMakePurchase, which is also
     * reached through FinalizePurchaseEvent, expects that click to have happened first.
     */
    private lateinit var purchaseRequestBuilder: PurchaseRequestBuilder
    /**
     * Price of the selected provider in the current currency before the free-shipping threshold,
     * which initPrice applies; 0.0 with no provider or after a free-shipping coupon.
     */
    private var shippingPrice: Double = 0.0
    /**
     * Copied from the selected provider in initShippingPrice together with minPriceForFreeShipping
     * below.
     */
    private var isMinimumPriceEnabled: Boolean = false
    private var minPriceForFreeShipping: Double = 0.0
    /**
     * Null for store pickup; set to the first provider when delivery is chosen and replaced by the
     * dialog's choice. initPurchaseDelivery needs it non-null.
     */
    private var selectedDeliveryProvider: DeliveryProvider? = null
    /**
     * Filled from the feedback response: the before model is shown as soon as it loads, and the
     * after model is shown on purchase success, where its dismissal continues to finishPurchase.
     */
    private var beforeFeedbackQuestions: FeedbackModel? = null
    private var afterFeedbackQuestions: FeedbackModel? = null

    /**
     * Stays NOT_SELECTED only when neither cash nor card is enabled; initPaymentMethods prefers
     * cash when both are.
     */
    private var paymentType = PurchasePaymentType.NOT_SELECTED;
    /**
     * -1 means no provider; set to the first configured provider's type value or by a tap in the
     * adapter, and confirmPurchase blocks card payment while it is negative.
     */
    private var paymentProvider = -1
    private var deliveryType = DeliveryType.NOT_SELECTED
    /**
     * Total coupon discount; any nonzero value shows the discount rows and is subtracted from the
     * total in initPrice.
     */
    private var valueDiscount: Double = 0.0
    /**
     * Set in onRequestMakePurchaseSuccess and read by finishPurchase, which therefore must run
     * only after a success.
     */
    private lateinit var response: PurchaseResponse
    private lateinit var logInDialogFragment: BaseLoginDialogFragment
    private lateinit var deliveryProviderDialogFragment: DeliveryProviderDialogFragment

    /**
     * Purchase-end and error handling go through its runPending instead of running inline.
     */
    private val afterMorphingExecutor = PendingUIExecutor(1_100)

    /**
     * -1 until onCreate copies the controller's brand color.
     */
    protected var brandColor: Int = -1

    /**
     * Views are bound through the view delegates; dividerAfterLogInBtn is the one read through
     * optionalView and is nullable, so it is used with ?. below.
     */
    protected val toolbar: Toolbar by view(R.id.toolbar)
    protected val rootLayout: LinearLayout by view(R.id.root_view_container)
    protected val logInBtn: Button by view(R.id.log_in_btn)
    protected val dividerAfterLogInBtn: View? by optionalView(R.id.dividerAfterLogInBtn)
    protected val phoneTv: TextView by view(R.id.phoneLabelTv)
    protected val phoneTil: TextInputLayout by view(R.id.phone_input_layout)
    protected val phone: TextView by view(R.id.phoneLabelTv)
    protected val phoneEt: TextInputEditText by view(R.id.phone_et)
    protected val firstNameTv: TextView by view(R.id.firstNameLabelTv)
    protected val firstNameTil: TextInputLayout by view(R.id.first_name_input_layout)
    protected val firstNameEt: TextInputEditText by view(R.id.first_name_et)
    protected val lastNameTv: TextView by view(R.id.lastNameLabelTv)
    protected val lastNameTil: TextInputLayout by view(R.id.last_name_input_layout)
    protected val lastNameEt: TextInputEditText by view(R.id.last_name_et)
    protected val emailTv: TextView by view(R.id.emailLabelTv)
    protected val emailTil: TextInputLayout by view(R.id.email_input_layout)
    protected val emailEt: TextInputEditText by view(R.id.email_et)
    private val deliveryMethodContainer: View by view(R.id.delivery_method_container)
    private val pickFromStoreBtn: Button by view(R.id.pick_from_store_btn)
    private val deliverToHomeBtn: Button by view(R.id.deliver_to_home_btn)
    private val payCashBtn: Button by view(R.id.pay_cash_btn)
    private val payCardBtn: Button by view(R.id.pay_card_btn)
    protected val rvPaymentTypes: RecyclerView by view(R.id.rv_payment_types)
    private val paymentTypeContainer: View by view(R.id.payment_type_container)
    private val commentEt: EditText by view(R.id.comment_et)
    private val subTotalPriceTv: TextView by view(R.id.subtotal_price_tv)
    private val deliveryTitleTv: TextView by view(R.id.delivery_title)
    private val deliveryPriceTv: TextView by view(R.id.deliveryPriceTv)
    private val discountTitleTv: TextView by view(R.id.discount_title_tv)
    private val discountPriceTv: TextView by view(R.id.discount_price_tv)
    private val discountedProductsRv: RecyclerView by view(R.id.discounted_product_list_recycler)
    private val totalPriceTv: TextView by view(R.id.total_price_tv)
    protected val couponView: BaseCouponView by view(R.id.coupon_view)
    protected val deliveryAddressContainer: BaseDeliveryAddressContainer by view(R.id.delivery_address_container)
    protected val createAccountCb: AppCompatCheckBox by view(R.id.create_account)
    protected val tvWithErrorMsg: TextView by view(R.id.tv_with_error_msg)
    protected val agreeWithTermsCb: AppCompatCheckBox by view(R.id.agree_with_terms_cb)
    protected val agreeWithTermsTv: TextView by view(R.id.agree_with_terms_tv)
    protected val confirmPurchaseBtn: View by view(R.id.confirm_purchase_btn)

    /**
     * True only for DELIVERY; PICK_FROM_STORE and NOT_SELECTED both count as no delivery.
     */
    protected val isDeliverySelected: Boolean
        get() = deliveryType == DeliveryType.DELIVERY

    /**
     * Address inputs are checked only when delivering. The nested ifs stop at the first failed
     * check, so with invalid user info neither the address nor the terms validator runs; for
     * example, pickup with valid info and the terms box unchecked gives false.
     */
    private val areAllFieldsValid: Boolean
        get() {
            if (isDeliverySelected) {
                if (userInfoValidator.isValid() && deliveryAddressContainer.areInputsValid()) {
                    if (agreeTermsValidator.isValid()) {
                        return true
                    }
                }
            } else {
                if (userInfoValidator.isValid()) {
                    if (agreeTermsValidator.isValid()) {
                        return true
                    }
                }
            }
            return false
        }

    /**
     * Given to the provider dialog: stores the choice, recomputes shipping and totals through
     * initShippingPrice, then dismisses the dialog.
     */
    protected val onDeliveryChangedListener = { deliveryProvider: DeliveryProvider ->
        selectedDeliveryProvider = deliveryProvider
        initShippingPrice()
        hideDeliveryOptionDialog()
    }

    /**
     * The isAdded check keeps the same dialog instance from being shown again while it is still
     * attached. Shared by the address container and initDeliveryMethods.
     */
    private val onDeliveryClickListener = {
        if (!deliveryProviderDialogFragment.isAdded) {
            deliveryProviderDialogFragment.show(childFragmentManager, DeliveryProviderDialogFragment.TAG)
        }
    }

    /**
     * Color passed to setTermsAndPrivacySpannable for the terms text.
     */
    protected abstract val termsAndPrivacyTextColor: Int

    // Read once from the settings available at first access
    private val isPickFromStoreAvailable: Boolean by lazy { appSettings.isPickFromStoreAvailable }

    /**
     * setHasOptionsMenu(true) is what makes onPrepareOptionsMenu run, where the activity's menu
     * group is hidden; the settings and account state read here are used by everything in
     * onViewCreated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        menuController = activity as MenuActivity
        appSettings = menuController.appConfigStorage.appSettings
        accountManager = menuController.accountManager
        brandColor = menuController.brandColor
        isAccountExist = accountManager.isAccountExist
    }

    /**
     * Inflates the subclass's layoutId without attaching it; every view bound with view() must
     * exist in that layout.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        Timber.d("onCreateView")
        return inflater.inflate(layoutId, container, false)
    }

    /**
     * The order below matters: cart and presenter come first because initViews prices the cart,
     * and the provider dialog must exist before initViews may show it.
     */
    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        Timber.d("onViewCreated")
        toolbar.title = getString(R.string.CHECK_OUT)
        cart = arguments?.getParcelableArrayList(CART_EXTRA) ?: ArrayList()
        presenter = FinalizePurchasePresenter(this, menuController)
        // Feedback questions load only for a signed-in account with purchase feedback enabled; the
        // result comes back in onRequestFeedbackQuestionsSuccess.
        if (this.isAccountExist) {
            val hasFeedback = appSettings.hasPurchaseFeedback
            if (hasFeedback) {
                presenter.requestFeedbackQuestions(FeedbackTarget.PURCHASE)
            }
        }

        providers = menuController.appConfigStorage.deliveryProviders
        // The dialog must exist before initViews runs, because initDeliveryOptionsView can call
        // onDeliveryClickListener, which shows it. The cast requires deliveryProviders to be an
        // ArrayList at runtime; any other List type throws ClassCastException. A dialog the system
        // restored is taken up again and gets this screen's listener before its view is built.
        deliveryProviderDialogFragment = (childFragmentManager.findFragmentByTag(DeliveryProviderDialogFragment.TAG) as? DeliveryProviderDialogFragment
                ?: DeliveryProviderDialogFragment.newInstance(providers as ArrayList<DeliveryProvider>, onDeliveryChangedListener))
                .apply { onSelectDeliveryProviderListener = onDeliveryChangedListener }
        // A new login dialog is built from the shop template on each view creation; a successful
        // login comes back as LogInEvent.
        logInDialogFragment = menuController.shopTemplate.createLoginDialogFragment()
        // Views are set up first, then click listeners, then validators, all before any click can
        // arrive.
        initViews()
        initOnClickListeners()
        initValidators()
    }

    /**
     * initDeliveryOptionsView also produces the first price display through initShippingPrice and
     * initPrice, so cart must already be set.
     */
    private fun initViews() {
        initProfileData()
        initViewsVisibility()
        initButtonsBackground()
        initDeliveryOptionsView()
        setMandatoryFields()
        initPaymentMethods()
        initPaymentProviderRecycler()
        setTermsAndPrivacySpannable(agreeWithTermsTv, fragmentManager!!, termsAndPrivacyTextColor)
        // rootLayout must already carry a LayoutTransition; enabling CHANGING animates siblings
        // when a child changes size, such as the address or card containers shrinking.
        rootLayout.layoutTransition.enableTransitionType(LayoutTransition.CHANGING);
    }

    /**
     * Layout inflated by onCreateView; it must contain every id bound with view() above.
     */
    @get:LayoutRes
    protected abstract val layoutId: Int

    protected abstract fun initButtonsBackground()

    /**
     * updatePaymentType and updateDeliveryType call selectButton and unSelectButton in pairs, so
     * exactly one button of each pair looks selected.
     */
    protected abstract fun selectButton(button: Button)

    protected abstract fun unSelectButton(button: Button)

    /**
     * Called during initViews after the delivery options are set up, so the marking can depend on
     * the initial delivery type.
     */
    protected abstract fun setMandatoryFields()

    /**
     * Called in requestMakePurchase before the request goes out; success and error states follow
     * from the presenter callbacks.
     */
    protected abstract fun setProgressStart()

    protected abstract fun setProgressSuccess()

    protected abstract fun setProgressError()

    /**
     * The login button, its divider and the create-account box are shown only to guests;
     * onLogInSuccessEvent runs this again after sign-in.
     */
    private fun initViewsVisibility() {
        logInBtn.setVisible(!isAccountExist)
        dividerAfterLogInBtn?.setVisible(!isAccountExist)
        createAccountCb.setVisible(!isAccountExist)
    }

    /**
     * Store pickup is the default whenever it is offered. With pickup and delivery both available:
     * PICK_FROM_STORE, both buttons shown, address container hidden. With delivery only: DELIVERY,
     * and initDeliveryMethods opens the provider dialog at once. With neither: NOT_SELECTED and
     * the whole method container hidden.
     */
    private fun initDeliveryOptionsView() {
        // Delivery needs both the setting and at least one provider.
        val isDeliveryAvailable = appSettings.isDeliveryPaymentAvailable && providers.isNotEmpty()

        if (isPickFromStoreAvailable) {
            deliveryType = DeliveryType.PICK_FROM_STORE
        } else {
            if (isDeliveryAvailable) {
                deliveryType = DeliveryType.DELIVERY
            } else {
                deliveryType = DeliveryType.NOT_SELECTED
            }
        }
        deliveryMethodContainer.setVisible(isPickFromStoreAvailable || isDeliveryAvailable)
        animateDeliveryAddressVisibility()
        deliverToHomeBtn.setVisible(isDeliveryAvailable)
        pickFromStoreBtn.setVisible(isPickFromStoreAvailable)
        if (isDeliveryAvailable) {
            if (deliveryType == DeliveryType.NOT_SELECTED) {
                animateDeliveryAddressVisibility()
            }
            // Prefill runs only when delivery is offered, because only then can the address
            // container be used.
            initDeliveryAddressContainer()
        }

        initDeliveryMethods()
    }

    /**
     * Showing makes the container visible before it scales up to 1; hiding scales it to 0 first
     * and changes visibility only when the shrink ends.
     */
    private fun animateDeliveryAddressVisibility() {
        if (isDeliverySelected) {
            deliveryAddressContainer.animate()
                    .withStartAction { deliveryAddressContainer.setVisible(true) }
                    .scaleX(1f)
                    .scaleY(1f)
                    .start()
        } else {
            deliveryAddressContainer.animate()
                    .scaleX(0f)
                    .scaleY(0f)
                    .withEndAction { deliveryAddressContainer.setVisible(false) }
                    .start()
        }
    }

    /**
     * When delivering, the provider is reset to the first one and the dialog opened on each call,
     * so tapping home delivery again restarts the choice; for pickup the provider is left as is.
     * Shipping and totals are recomputed either way.
     */
    private fun initDeliveryMethods() {
        updateDeliveryType()

        if (isDeliverySelected) {
            // Non-null here, because delivery is only selectable when providers is non-empty.
            selectedDeliveryProvider = providers.firstOrNull()
            onDeliveryClickListener()
        }
        initShippingPrice()
    }

    /**
     * Subclasses overriding this must call super, which builds the adapter and picks the default
     * provider; a tap in the adapter overwrites paymentProvider with that item's id.
     */
    @CallSuper
    protected open fun initPaymentProviderRecycler() {
        rvPaymentTypes.setHasFixedSize(true)
        rvPaymentTypes.layoutManager = LinearLayoutManager(rvPaymentTypes.activity)
        val adapter = ShopPaymentTypeAdapter(menuController) { id ->
            paymentProvider = id
        }
        // With a null or empty provider list the adapter stays empty and paymentProvider keeps -1,
        // so card payment is blocked at confirm.
        appSettings.paymentProviders?.takeIfNotNullNorEmpty()?.let {
            adapter.addAll(it)
            paymentProvider = it.first().type.value()
        }
        rvPaymentTypes.adapter = adapter
    }

    private fun initOnClickListeners() {
        logInBtn.setOnClickListener { onLoginClicked() }
        payCashBtn.setOnClickListener { onPayCashClicked() }
        payCardBtn.setOnClickListener { onPayCardClicked() }
        deliverToHomeBtn.setOnClickListener { onDeliveryHomeClicked() }
        pickFromStoreBtn.setOnClickListener { onPickFromStoreClicked() }
        confirmPurchaseBtn.setOnClickListener { onAddPaymentInfoClicked() }
        couponView.setOnButtonsClickListener(this)
        deliveryAddressContainer.setOnDeliveryClickListener(onDeliveryClickListener)
    }

    /**
     * Relies on isAccountExist implying a stored account, hence the !!. Called again after login,
     * where it overwrites whatever the user had typed into these fields.
     */
    private fun initProfileData() {
        if (accountManager.isAccountExist) {
            val account = accountManager.restoreAccount()!!
            firstNameEt.setText(account.firstName)
            lastNameEt.setText(account.lastName)
            emailEt.setText(account.email)
            phoneEt.setText(account.phoneNumber)
        }
    }

    /**
     * Cash wins when both methods are enabled. Both enabled gives CASH with the card list hidden;
     * card only gives CREDIT_CARD with the card list shown.
     */
    private fun initPaymentMethods() {
        if (appSettings.isCashPaymentAvailable) {
            payCashBtn.setVisible(true)
            paymentType = PurchasePaymentType.CASH
            hideCardPayments()
        }

        if (appSettings.isCreditCardPaymentAvailable) {
            payCardBtn.setVisible(true)
            if (paymentType == PurchasePaymentType.NOT_SELECTED) {
                paymentType = PurchasePaymentType.CREDIT_CARD
                showCardPayments()
            }
        }

        updatePaymentType()
    }

    /**
     * Copies price and threshold from the provider in the current currency id only while
     * delivering; with no provider, shipping becomes 0.0. Totals are refreshed afterwards in every
     * case.
     */
    private fun initShippingPrice() {
        selectedDeliveryProvider?.apply {
            if (isDeliverySelected) {
                val currencyId = menuController.currency.id
                // The this@ qualifier is needed because inside apply the bare names resolve to the
                // provider's own members and the imported extension functions.
                this@BaseFinalizePurchaseFragment.isMinimumPriceEnabled = isMinimumPriceEnabled
                this@BaseFinalizePurchaseFragment.minPriceForFreeShipping = minPriceForFreeShipping(currencyId)
                this@BaseFinalizePurchaseFragment.shippingPrice = shippingPrice(currencyId)
                deliveryAddressContainer.setDelivery(name)
            }
        } ?: run {
            shippingPrice = 0.0
        }
        initPrice(shippingPrice)
    }

    /**
     * Signed-in accounts get their saved address; guests only get a country, derived from
     * getUserCountry, and both go through getCountryName. context!! requires the fragment to be
     * attached.
     */
    private fun initDeliveryAddressContainer() {
        if (isAccountExist) {
            accountManager.restoreAccount()?.accountAddress?.apply {
                deliveryAddressContainer.address = address
                deliveryAddressContainer.city = city
                deliveryAddressContainer.country = getCountryName(country)
                deliveryAddressContainer.zipCode = zipCode
            }
        } else {
            deliveryAddressContainer.country = getCountryName(getUserCountry(context!!))
        }
    }

    /**
     * Example: subtotal 40, shipping 5, free shipping enabled from 50: 40 < 50 so shipping stays 5
     * and the total is 45; a discount of 3 makes it 42. With subtotal 60 shipping becomes 0 and
     * the total is 60. The threshold is tested against the subtotal before discount, and the
     * subtotal label never includes shipping or discount.
     */
    private fun initPrice(shippingCost: Double) {
        val totalPrice = calcTotalPrice()
        val currency = menuController.currency
        subTotalPriceTv.text = formatPrice(currency, totalPrice)
        val finalShippingPrice = if (isMinimumPriceEnabled
                && totalPrice >= minPriceForFreeShipping) {
            0.0
        } else shippingCost
        deliveryTitleTv.setVisible(isDeliverySelected)
        deliveryPriceTv.setVisible(isDeliverySelected)
        deliveryPriceTv.text = formatPrice(currency, finalShippingPrice)

        val finalPrice = totalPrice + finalShippingPrice
        val textFinalPrice = formatPrice(currency, finalPrice)
        if (this.valueDiscount != 0.0) {
            discountTitleTv.setVisible(true)
            discountPriceTv.setVisible(true)
            discountPriceTv.text = formatDiscountedPrice(currency, valueDiscount)
            totalPriceTv.text = formatPrice(currency, finalPrice - valueDiscount)
        } else {
            discountTitleTv.setVisible(false)
            discountPriceTv.setVisible(false)
            totalPriceTv.text = textFinalPrice
        }
    }

    /**
     * Sums each product's totalPrice in the current currency id; an empty cart gives 0.0.
     */
    private fun calcTotalPrice(): Double {
        return cart.fold(0.0) { acc, model -> acc + model.totalPrice(menuController.currency.id) }
    }

    /**
     * Subscribers below receive events only while the fragment is resumed; registering here and
     * unregistering in onPause keeps one registration at a time.
     */
    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        EventBus.getDefault().register(this)
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        EventBus.getDefault().unregister(this)
        activity?.let { hideKeyboard(it) }
    }

    /**
     * The isAdded check keeps the same dialog instance from being shown twice.
     */
    private fun onLoginClicked() {
        if (!logInDialogFragment.isAdded) {
            logInDialogFragment.show(childFragmentManager, BaseLoginDialogFragment.TAG)
        }
    }

    private fun onPayCashClicked() {
        paymentType = PurchasePaymentType.CASH
        updatePaymentType()
        hideCardPayments()
    }

    /**
     * Showing the card list lets the user change paymentProvider through the adapter.
     */
    private fun onPayCardClicked() {
        paymentType = PurchasePaymentType.CREDIT_CARD
        updatePaymentType()
        showCardPayments()
    }

    /**
     * The container is made visible before scaling up, so the grow animation can be seen.
     */
    private fun showCardPayments() {
        paymentTypeContainer.setVisible(true)
        paymentTypeContainer.animate()
                .scaleX(1f)
                .scaleY(1f)
                .start()
    }

    /**
     * Visibility changes only after the shrink ends, so the collapse can be seen.
     */
    private fun hideCardPayments() {
        paymentTypeContainer.animate()
                .scaleX(0f)
                .scaleY(0f)
                .withEndAction { paymentTypeContainer.setVisible(false) }
                .start()
    }

    /**
     * Reopens the provider dialog and resets the provider to the first one through
     * initDeliveryMethods.
     */
    private fun onDeliveryHomeClicked() {
        deliveryType = DeliveryType.DELIVERY
        initDeliveryMethods()
        animateDeliveryAddressVisibility()
    }

    /**
     * Clearing the provider makes initShippingPrice drop shipping to 0.0.
     */
    private fun onPickFromStoreClicked() {
        deliveryType = DeliveryType.PICK_FROM_STORE
        selectedDeliveryProvider = null
        initDeliveryMethods()
        animateDeliveryAddressVisibility()
    }

    /**
     * On a passing check, builds the delivery part and the request builder, then hands off to
     * confirmPurchase; on a failing check nothing is sent.
     */
    private fun onAddPaymentInfoClicked() {
        Timber.d("onAddPaymentInfoClicked")
        // Re-syncs the address container's visibility with the current delivery type before
        // validating.
        animateDeliveryAddressVisibility()
        if (areAllFieldsValid) {
            val delivery = PurchaseDelivery()
            // NOT_SELECTED is sent as PICK_FROM_STORE.
            delivery.deliveryType = if (isDeliverySelected) DeliveryType.DELIVERY else DeliveryType.PICK_FROM_STORE
            // Address and provider are attached only for delivery; when delivering,
            // areAllFieldsValid has already checked the address inputs.
            if (isDeliverySelected && deliveryAddressContainer.areInputsValid()) {
                initPurchaseDelivery(delivery)
            }
            initDeliveryInfo(delivery)
            activity?.let { hideKeyboard(it) }

            // Payment type and provider are not set here; requestMakePurchase adds them when the
            // request is sent.
            purchaseRequestBuilder = PurchaseRequestBuilder()
                    .setProducts(cart)
                    .setDelivery(delivery)
                    .setComment(commentEt.text.toString())
                    .setCouponCode(couponView.couponCode)
                    .setCreateAsNewClient(createAccountCb.isChecked)
            confirmPurchase()
        }
    }

    /**
     * Copies the address fields into a new AccountAddress; selectedDeliveryProvider is non-null
     * here because delivery is only reached after initDeliveryMethods picked a provider.
     */
    private fun initPurchaseDelivery(delivery: PurchaseDelivery) {
        val address = AccountAddress()
        address.country = deliveryAddressContainer.country
        address.city = deliveryAddressContainer.city
        address.address = deliveryAddressContainer.address
        address.zipCode = deliveryAddressContainer.zipCode
        delivery.address = address
        delivery.shipmentProviderId = selectedDeliveryProvider!!.id
    }

    /**
     * Trimmed text is used, so surrounding spaces never reach the request.
     */
    private fun initDeliveryInfo(delivery: PurchaseDelivery) {
        delivery.deliveryInfo = DeliveryInfo(
                firstNameEt.trimmedText(),
                lastNameEt.trimmedText(),
                phoneEt.trimmedText(),
                emailEt.trimmedText())
    }

    /**
     * Checks run in order: shop hours unless the shop is always open (a missing schedule counts as
     * closed), then a card provider when paying by card, then complete account contact details.
     * Any failure ends the call without sending.
     */
    private fun confirmPurchase() {
        Timber.d("onConfirmPurchaseClicked")
        if (!appSettings.isShopAvailableAllTime) {
            val isShopRightNow = menuController.appConfigStorage.shopSchedule
                    ?.isOpenNow(menuController.appConfigStorage.timeOffset) ?: false
            if (!isShopRightNow) {
                showToast(context!!, R.string.SHOP_IS_NOT_WORKING_BECAUSE_TIME, ToastType.INFO)
                return
            }
        }
        if (paymentType == PurchasePaymentType.CREDIT_CARD && paymentProvider < 0) {
            showErrorToast(context!!, R.string.CHOOSE_CREDIT_SYSTEM_LABEL)
            return
        }
        activity?.let { hideKeyboard(it) }
        // A signed-in account that lacks contact details is asked for them first; the dialog
        // saves them and posts FinalizePurchaseEvent, which sends the purchase.
        val account = accountManager.restoreAccount()
        if (isAccountExist && account != null && listOf(account.firstName, account.lastName, account.phoneNumber, account.email).any { it.isNullOrEmpty() }) {
            PersonalInfoSetterDialogFragment.newInstance().show(childFragmentManager, PersonalInfoSetterDialogFragment.TAG)
            return
        }
        requestMakePurchase()
    }

    /**
     * Sets progress before the call. The builder is kept, so a later send after an error reuses
     * the same products and comment with the current payment choice.
     */
    private fun requestMakePurchase() {
        setProgressStart()
        purchaseRequestBuilder.setPaymentType(paymentType.type)
        purchaseRequestBuilder.setPaymentProvider(paymentProvider)
        presenter.requestMakePurchase(purchaseRequestBuilder.build())
    }

    /**
     * Hides the activity's menu group while this screen is shown.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        menu?.setGroupVisible(R.id.group_menu_activity, false)
    }

    /**
     * Only active models count, and a later model for the same place replaces an earlier one. The
     * before popup is requested right away with whatever before model was found.
     */
    override fun onRequestFeedbackQuestionsSuccess(feedbackResponse: List<FeedbackModel>) {
        feedbackResponse.filter { it.isActive }.forEach {
            when (it.typeOfShow) {
                FeedbackShowPlace.BEFORE -> beforeFeedbackQuestions = it
                FeedbackShowPlace.AFTER -> afterFeedbackQuestions = it
            }
        }

        showFeedbackPopup(childFragmentManager, beforeFeedbackQuestions)
    }

    override fun onRequestFeedbackQuestionsError(errorId: Int?, errorMsg: String?) {
        showErrorToast(context!!, errorId, errorMsg)
    }

    /**
     * A verified coupon is applied at once for free shipping; otherwise the presenter first works
     * out the discounted products.
     */
    override fun onRequestCouponDiscountSuccess(couponModel: CouponModel) {
        couponView.onCouponVerifySuccess()
        setupCoupon(couponModel)
    }

    /**
     * Free shipping only zeroes the stored shippingPrice; initShippingPrice recomputes it from the
     * provider when the delivery choice changes.
     */
    private fun setupCoupon(couponModel: CouponModel) {
        when (couponModel.type) {
            CouponType.FREE_SHIPPING -> {
                shippingPrice = 0.0
                initPrice(shippingPrice)
            }
            else -> presenter.getDiscountedProducts(cart, couponModel)
        }
    }

    /**
     * Stores the total discount, then recomputes prices with the current shipping and lists the
     * discounted products.
     */
    override fun onGetDiscountedProductsSuccess(productModels: List<DiscountedProductModel>, totalDiscount: Double) {
        valueDiscount = totalDiscount
        couponView.onCouponVerifySuccess()
        initPrice(shippingPrice)
        initDiscountedProductRecycler(productModels)
    }

    /**
     * A new adapter is set on each success, replacing any previous list.
     */
    private fun initDiscountedProductRecycler(productModels: List<DiscountedProductModel>) {
        val adapter = DiscountedProductRecyclerAdapter(menuController)
        discountedProductsRv.layoutManager = LinearLayoutManager(discountedProductsRv.context)
        discountedProductsRv.adapter = adapter
        adapter.addAll(productModels)
    }

    override fun onRequestCouponDiscountError(@StringRes errorId: Int?, errorMsg: String?) {
        showErrorToast(context!!, errorId, errorMsg)
        couponView.onCouponVerifyError()
    }

    /**
     * With an after-feedback model the popup is shown and finishPurchase waits for its AFTER
     * dismissal event; otherwise finishPurchase runs at once.
     */
    override fun onRequestMakePurchaseSuccess(response: PurchaseResponse) {
        Timber.d("onRequestMakePurchaseSuccess")
        this.response = response
        setProgressSuccess()
        afterFeedbackQuestions?.let { showFeedbackPopup(childFragmentManager, it) } ?: finishPurchase()
    }

    /**
     * Error progress and the toast both go through the executor; activity!! requires the fragment
     * to be attached when it runs.
     */
    override fun onRequestMakePurchaseError(errorId: Int?, errorMsg: String?) {
        Timber.e("onRequestMakePurchaseError")
        afterMorphingExecutor.runPending {
            setProgressError()
            showErrorToast(activity!!, errorId, errorMsg)
        }
    }

    /**
     * Runs through the executor, and requires response to be set by a successful purchase.
     */
    private fun finishPurchase() {
        afterMorphingExecutor.runPending {
            // Payment data in the response means the payment still has to be run
            if (!response.redirectUrl.isNullOrEmpty() || !response.parameters.isNullOrEmpty()) {
                presenter.runPayment(activity!!, menuController, response)
            } else {
                // No payment data, so the purchase is treated as finished.
                PaymentCompletionHelper.onPurchaseCompleted(menuController)
            }
        }
    }

    /**
     * Any type other than CREDIT_CARD highlights the cash button.
     */
    private fun updatePaymentType() {
        if (paymentType == PurchasePaymentType.CREDIT_CARD) {
            selectButton(payCardBtn)
            unSelectButton(payCashBtn)
        } else {
            selectButton(payCashBtn)
            unSelectButton(payCardBtn)
        }
    }

    /**
     * Any type other than PICK_FROM_STORE, NOT_SELECTED included, highlights the home delivery
     * button.
     */
    private fun updateDeliveryType() {
        if (deliveryType == DeliveryType.PICK_FROM_STORE) {
            selectButton(pickFromStoreBtn)
            unSelectButton(deliverToHomeBtn)
        } else {
            selectButton(deliverToHomeBtn)
            unSelectButton(pickFromStoreBtn)
        }
    }

    private fun hideDeliveryOptionDialog() {
        deliveryProviderDialogFragment.dismiss()
    }

    /**
     * The navigation drawer stays disabled on this screen.
     */
    override fun isDrawerEnabled(): Boolean {
        return false
    }

    /**
     * User info needs a phone, non-empty first and last names and an email; EmailValidator takes
     * the edit text before its layout, unlike the others, plus stroke colors for the normal and
     * error states.
     */
    private fun initValidators() {
        agreeTermsValidator = NotSelectedCheckboxValidator(agreeWithTermsCb, tvWithErrorMsg, R.string.THIS_CHECKBOX_NEED_TO_BE_CHECKED)
        userInfoValidator = ValidationHelper()
                .add(CellPhoneValidator(phoneTil, phoneEt))
                .add(EmptyEditTextValidator(firstNameTil, firstNameEt, R.string.WRONG_FIRST_NAME_VALIDATION))
                .add(EmptyEditTextValidator(lastNameTil, lastNameEt, R.string.WRONG_LAST_NAME_VALIDATION))
                .add(EmailValidator(emailEt, emailTil,
                        defaultStrokeColor = ContextCompat.getColor(emailEt.context, R.color.battleship_grey_text),
                        errorStrokeColor = ContextCompat.getColor(emailEt.context, R.color.violet_red)))
    }

    /**
     * Posted once the personal info dialog has saved the missing details; continues the send that
     * confirmPurchase held back, reusing the builder from that confirm click.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFinalizePurchaseEvent(event: FinalizePurchaseEvent) {
        Timber.d("onFinalizePurchaseEvent")
        requestMakePurchase()
    }

    /**
     * Only dismissal of an AFTER feedback popup finishes the purchase; other dismissals are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDismissDialogEvent(event: DismissDialogEvent) {
        Timber.d("onDismissDialogEvent")
        if (event.showPosition == FeedbackShowPlace.AFTER) {
            finishPurchase()
        }
    }

    /**
     * Re-reads settings and account state, then refills the profile fields and login visibility;
     * the delivery address and feedback questions are not reloaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogInSuccessEvent(event: LogInEvent) {
        Timber.d("onLogInSuccessEvent")
        appSettings = menuController.appConfigStorage.appSettings
        accountManager = menuController.accountManager
        isAccountExist = accountManager.isAccountExist
        initProfileData()
        initViewsVisibility()
    }

    /**
     * Only an empty code is rejected here; any other text, untrimmed, goes to the presenter with
     * the cart.
     */
    override fun onApplyButtonClicked(couponText: String) {
        if (couponText.isEmpty()) {
            showErrorToast(context!!, R.string.ERROR_COUPON_CODE_IS_INVALID)
            return
        }
        presenter.requestCouponDiscount(couponText, cart)
    }

    /**
     * Copies the cart into an ArrayList because putParcelableArrayList takes one; the key matches
     * the one onViewCreated reads.
     */
    fun getArgumentsBundle(cart: List<ProductModel>): Bundle {
        val args = Bundle()
        args.putParcelableArrayList(CART_EXTRA, ArrayList(cart))
        return args
    }

    companion object {
        /**
         * simpleName of the base class, so every subclass shares this same tag.
         */
        val TAG = BaseFinalizePurchaseFragment::class.java.simpleName
        private const val CART_EXTRA = "CART_EXTRA"
    }
}
