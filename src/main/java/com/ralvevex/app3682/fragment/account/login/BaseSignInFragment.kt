/*
 * Abstract sign-in screen that validates an email and password, sends them to a LoginPresenter and
 * reacts to the presenter's callbacks through LoginContract.View. onViewCreated sets everything up
 * in a fixed order, then asks the presenter for login types, and the result fills a horizontal
 * list of social options. Tapping an active option opens a terms dialog whose agree button hands
 * the provider to the parent's LoginNavigationController. Login outcomes drive the
 * CircularProgressButton's states, while the completion listener and error toasts run through
 * afterMorphingExecutor. Subclasses supply the layout, the optional login button and the sign-up
 * suffix styling.
 */
package com.ralvevex.app3682.fragment.account.login

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.fragment.account.BaseLoginFragment
import com.ralvevex.app3682.fragment.account.LoginNavigationController
import com.ralvevex.app3682.fragment.account.OnLoginCompletedListener
import com.ralvevex.app3682.model.network.LoginTypeModel
import com.ralvevex.app3682.recycler.adapter.login.LoginTypesAdapter
import com.ralvevex.app3682.util.PendingUIExecutor
import com.ralvevex.app3682.util.checkConfiguration
import com.ralvevex.app3682.util.dp2px
import com.ralvevex.app3682.util.setPrivacySpannable
import com.ralvevex.app3682.util.showInputsLayoutAsMandatory
import com.ralvevex.app3682.util.extension.android.hideKeyboard
import com.ralvevex.app3682.util.extension.android.view
import com.ralvevex.app3682.util.extension.android.setVisible
import com.ralvevex.app3682.util.toast.ToastType
import com.ralvevex.app3682.util.toast.showErrorToast
import com.ralvevex.app3682.util.toast.showToast
import com.ralvevex.app3682.util.validation.BaseValidator
import com.ralvevex.app3682.util.validation.EmailValidator
import com.ralvevex.app3682.util.validation.PasswordValidator
import com.ralvevex.app3682.util.validation.ValidationHelper
import com.ralvevex.app3682.view.cpb.CircularProgressButton
import com.google.android.material.textfield.TextInputLayout
import timber.log.Timber

abstract class BaseSignInFragment : BaseLoginFragment(), LoginContract.View {

    /**
     * Left null here, so onLoginSuccess notifies nobody unless a subclass or caller assigns it.
     */
    protected var onLoginCompletedListener: OnLoginCompletedListener? = null

    protected lateinit var menuController: MenuController

    protected lateinit var loginNavigationController: LoginNavigationController

    private lateinit var loginTypesAdapter: LoginTypesAdapter

    /**
     * Assigned only in onViewCreated, so any presenter use before the view exists throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var presenter: LoginContract.Presenter

    private lateinit var validationHelper: BaseValidator
    private val emailTi by view<TextInputLayout>(R.id.email_layout)
    private val emailEt by view<EditText>(R.id.email_edit)

    private val passwordEt by view<EditText>(R.id.password_edit)
    private val passwordTi by view<TextInputLayout>(R.id.password_layout)

    private val forgotPasswordTv by view<TextView>(R.id.forgot_password_tv)

    private val orLoginViaTv by view<TextView>(R.id.login_or_text)

    private val goToSignUpBtn by view<LinearLayout>(R.id.goToSignUpBtn)
    private val socialLoginRv by view<RecyclerView>(R.id.rv_login_types)

    /**
     * Shared by the login result and login-types error callbacks, so their UI work goes through
     * runPending instead of running inline.
     */
    private val afterMorphingExecutor = PendingUIExecutor(1100)

    protected val rootViewLl by view<LinearLayout>(R.id.sign_in_root_layout)
    private var privacyDialog: AlertDialog? = null

    @LayoutRes
    abstract fun getLayoutRes(): Int
    /**
     * May return null, and every use is null-safe, so a layout without the progress button still
     * works but loses its click, progress and success or error states.
     */
    abstract fun getLoginBtn(): CircularProgressButton?
    abstract fun initSuffixStyle()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both casts throw if the host activity or parent fragment does not implement the expected
        // interface, so this fragment must be hosted inside a LoginNavigationController fragment.
        menuController = context as MenuController
        loginNavigationController = parentFragment as LoginNavigationController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutRes(), container, false)
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        Timber.d("onViewCreated")
        // Order matters below: brandColor is set before initLoginBtn reads it, and initRecycler
        // creates the adapter before requestLoginTypes can deliver results to it.
        presenter = LoginPresenter(this, context!!, menuController)
        brandColor = menuController.brandColor
        showInputsLayoutAsMandatory(emailTi, passwordTi)
        initValidator()
        initGoToSignInUpBtn()
        initLoginBtn()
        initConfigurationData()
        initClickListeners()
        initRecycler()
        presenter.requestLoginTypes()
    }

    private fun initValidator() {
        validationHelper = ValidationHelper()
            .add(EmailValidator(emailEt, emailTi))
            .add(PasswordValidator(passwordEt, passwordTi))
    }

    private fun initGoToSignInUpBtn() {
        // The view is looked up again on each line, and requireView() throws if called before
        // onCreateView returns.
        requireView().findViewById<TextView>(R.id.goToSignUpBtnPrefix).text = getString(R.string.DONT_HAVE_ACCOUNT_PREFIX)
        requireView().findViewById<TextView>(R.id.goToSignUpBtnSuffix).text = getString(R.string.DONT_HAVE_ACCOUNT_SUFFIX)
        // Runs before suffixPaintFlag and suffixColor are read, so any values the subclass assigns
        // there take effect.
        initSuffixStyle()
        requireView().findViewById<TextView>(R.id.goToSignUpBtnSuffix).paintFlags = suffixPaintFlag
        requireView().findViewById<TextView>(R.id.goToSignUpBtnSuffix).setTextColor(suffixColor)
    }

    private fun initLoginBtn() {
        getLoginBtn()?.let {
            // Indeterminate mode makes setProgressStart show a spinner instead of a measured
            // progress value.
            it.setIndeterminateProgressMode(true)
            it.setFilledStyle(Color.WHITE)
            it.setTextColor(brandColor)
            it.setIdleText(getString(R.string.SIGN_IN))
        }
    }

    private fun initConfigurationData() {
        // onUseMockedDataPerformer is a property initialized during construction, so it is ready
        // here even though it is declared below.
        checkConfiguration(false, onUseMockedDataPerformer)
    }

    // Fills the form with test credentials when mocked data is enabled
    @SuppressLint("SetTextI18n")
    private val onUseMockedDataPerformer = {
        emailEt.setText("test.user@example.com")
        passwordEt.setText("PASSWORD_PLACEHOLDER")
    }

    private fun initClickListeners() {
        getLoginBtn()?.setOnClickListener { onMainButtonClicked() }
        goToSignUpBtn.setOnClickListener { onAdditionalButtonClicked() }
        forgotPasswordTv.setOnClickListener { onForgetPasswordClicked() }
    }

    protected fun onMainButtonClicked() {
        Timber.d("onMainButtonClicked")
        // Login is attempted only when every registered validator passes; a failure sends nothing
        // to the presenter.
        if (validationHelper.isValid()) {
            login()
        }
    }

    private fun login() {
        Timber.d("login")
        activity?.let {
            // The keyboard is hidden before the button starts its progress state.
            it.hideKeyboard()
        }
        val email = emailEt.text.toString()
        val password = passwordEt.text.toString()
        // The button enters progress before the request, and only onLoginSuccess or onLoginError
        // move it out of that state.
        getLoginBtn()?.setProgressStart()
        presenter.requestLogin(email, password)
    }

    private fun onForgetPasswordClicked() {
        Timber.d("onForgetPasswordClicked")
        loginNavigationController.goForgetPassword()
    }

    private fun onAdditionalButtonClicked() {
        Timber.d("onAdditionalButtonClicked")
        loginNavigationController.goSignUp()
    }

    private fun initRecycler() {
        // The adapter gets a fresh click lambda each time initRecycler runs, which happens once
        // per created view.
        loginTypesAdapter = LoginTypesAdapter(menuController, socialClickHandler())

        socialLoginRv.apply {
            setHasFixedSize(true)
            // Horizontal with no reverse layout, so login types appear left to right in the order
            // the presenter returns them.
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = loginTypesAdapter
            isNestedScrollingEnabled = false
        }
    }

    /**
     * For example, an item with isActive = false only shows the COMING_SOON info toast, while an
     * active one opens the terms dialog for its provider.
     */
    private fun socialClickHandler(): (LoginTypeModel) -> Unit = { item: LoginTypeModel -> if (item.isActive) initRedirectDialog(item.provider) else showToast(context!!, R.string.COMING_SOON, ToastType.INFO) }

    private fun initRedirectDialog(provider: String) {
        val builder = AlertDialog.Builder(activity!!)
        val infoTv = TextView(context)
        // Padding is converted from 20 dp to pixels, so the spacing looks the same across screen
        // densities.
        val padding = dp2px(resources, 20f)
        infoTv.setPadding(padding, padding, padding, padding)
        builder.setView(infoTv)
        // Navigation to social login happens only when the user taps the agree button; dismissing
        // the dialog does nothing.
        builder.setPositiveButton(getString(R.string.AGREE)) { _, _ -> loginNavigationController.goSocialLogin(provider) }
        // Each call builds a new dialog and overwrites this reference, so onPause can dismiss only
        // the most recent one.
        privacyDialog = builder.create()
        val termsOfUse = menuController.appConfigStorage.termsOfUse
        // The dialog text is the terms-of-use text from the app config, linked to its file through
        // the menu's navigation controller.
        infoTv.setPrivacySpannable((activity as FragmentActivity).supportFragmentManager,
            ContextCompat.getColor(context!!, R.color.text_business_terms),
            termsOfUse.fileName,
            termsOfUse.text,
            menuController.navigationController
        )
        privacyDialog!!.show()
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        activity?.let {
            it.hideKeyboard()
        }
        // Dismissing on pause keeps a showing dialog from outliving the fragment's visible state.
        privacyDialog?.let {
            if (it.isShowing) it.dismiss()
        }
    }

    override fun onLoginSuccess() {
        Timber.d("onLoginSuccess")
        // Success is shown on the button at once, but the completion callback waits for
        // afterMorphingExecutor.
        getLoginBtn()?.setProgressSuccess()
        afterMorphingExecutor.runPending { onLoginCompletedListener?.onLoginCompleted() }
    }

    override fun onLoginError(@StringRes errorId: Int?, errorMsg: String?) {
        Timber.e("onLoginError")
        afterMorphingExecutor.runPending {
            // Both the button's error state and the toast are deferred, unlike the success path.
            getLoginBtn()?.setProgressError()
            showErrorToast(context!!, errorId, errorMsg)
        }
    }

    override fun onGetLoginTypesSuccess(loginTypes: List<LoginTypeModel>) {
        Timber.d(": LoginTypes = %s", loginTypes)
        // The "or login via" label is shown only once types arrive, and it is hidden again on
        // error.
        setVisible(orLoginViaTv, true)
        loginTypesAdapter.addAll(loginTypes)
    }

    override fun onGetLoginTypesError(@StringRes errorId: Int?, errorMsg: String?) {
        Timber.e("onGetLoginTypesError %s", errorMsg)
        setVisible(orLoginViaTv, false)
        afterMorphingExecutor.runPending {
            // Uses context!!, which throws if the pending action runs after the fragment is
            // detached.
            showErrorToast(context!!, errorId, errorMsg)
        }
    }

    companion object {
        /**
         * JvmStatic exposes TAG as a static field, so Java callers can read it without the
         * Companion reference.
         */
        @JvmStatic
        val TAG: String = BaseSignInFragment::class.java.simpleName
    }
}
