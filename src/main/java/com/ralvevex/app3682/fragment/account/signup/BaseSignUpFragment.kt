/*
 * Provides the sign-up screen that concrete subclasses complete by supplying a layout, an optional
 * progress button and the suffix styling. Setup happens across the lifecycle: onAttach takes the
 * host activity and its menu controller, onCreate takes the navigation controller from the parent
 * fragment, and onViewCreated builds the presenter, the validators, the terms text, the listeners
 * and the input filters. A main-button click validates the three fields and then passes the email,
 * the password and the device id to the presenter. The presenter replies through onRegisterSuccess
 * or onRegisterError, and both route their follow-up UI work through a pending executor.
 */
package com.ralvevex.app3682.fragment.account.signup

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.base.fragment.BasePresenter
import com.ralvevex.app3682.fragment.account.BaseLoginFragment
import com.ralvevex.app3682.fragment.account.LoginNavigationController
import com.ralvevex.app3682.fragment.account.OnLoginCompletedListener
import com.ralvevex.app3682.util.PendingUIExecutor
import com.ralvevex.app3682.util.setPrivacySpannable
import com.ralvevex.app3682.util.showInputsLayoutAsMandatory
import com.ralvevex.app3682.util.getDeviceId
import com.ralvevex.app3682.util.extension.android.castActivity
import com.ralvevex.app3682.util.extension.android.hideKeyboard
import com.ralvevex.app3682.util.extension.android.castFragment
import com.ralvevex.app3682.util.extension.android.view
import com.ralvevex.app3682.util.toast.showErrorToast
import com.ralvevex.app3682.util.validation.BaseValidator
import com.ralvevex.app3682.util.validation.ConfirmPasswordValidator
import com.ralvevex.app3682.util.validation.EmailValidator
import com.ralvevex.app3682.util.validation.PasswordValidator
import com.ralvevex.app3682.util.validation.ValidationHelper
import com.ralvevex.app3682.view.cpb.CircularProgressButton
import com.google.android.material.textfield.TextInputLayout
import timber.log.Timber

abstract class BaseSignUpFragment : BaseLoginFragment(), SignUpContract.View {

    protected val rootLayout: LinearLayout by view(R.id.sign_up_root_layout)
    private val signUpEmailLayout: TextInputLayout by view(R.id.sign_up_email_layout)
    private val signUpEmailEdit: EditText by view(R.id.sign_up_email_edit)
    private val signUpPasswordLayout: TextInputLayout by view(R.id.sign_up_password_layout)
    private val signUpPasswordEdit: EditText by view(R.id.sign_up_password_edit)
    private val confirmPasswordLayout: TextInputLayout by view(R.id.confirm_password_layout)
    private val confirmPasswordEt: EditText by view(R.id.confirm_password_edit)
    private val termsTv: TextView by view(R.id.terms_tv)

    protected lateinit var menuController: MenuController
    private lateinit var loginNavigationController: LoginNavigationController
    private lateinit var appCompatActivity: AppCompatActivity
    private lateinit var onLoginCompletedListener: OnLoginCompletedListener
    override lateinit var presenter: SignUpContract.Presenter
    private lateinit var validationHelper: BaseValidator
    /**
     * Shared by both register callbacks, so success and error handling run through the same
     * deferral rather than immediately.
     */
    private val afterMorphingExecutor = PendingUIExecutor(1100)

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        Timber.d("onAttach")
        // Throws ClassCastException if the host activity is not an AppCompatActivity.
        appCompatActivity = activity as AppCompatActivity
        menuController = activity.castActivity(MenuController::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("onCreate")
        // Requires the fragment to be nested in a parent fragment; a top-level placement throws on
        // the non-null assertion.
        loginNavigationController = parentFragment!!.castFragment(LoginNavigationController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        // Passes false for attachToRoot because the fragment manager attaches the returned view
        // itself.
        return inflater.inflate(layoutRes(), container, false)
    }

    /**
     * The returned layout must contain every id bound above, plus goToSignInBtn and its prefix and
     * suffix text views.
     */
    @LayoutRes
    internal abstract fun layoutRes(): Int

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Timber.d("onViewCreated")

        // Creates a new presenter each time the view is created, and it needs an attached context.
        presenter = SignUpPresenter(this, context!!, menuController)

        // The confirm validator reads the password field, so it checks that the two entries match
        // rather than checking the confirm field alone.
        validationHelper = ValidationHelper()
                .add(EmailValidator(signUpEmailEdit, signUpEmailLayout))
                .add(PasswordValidator(signUpPasswordEdit, signUpPasswordLayout))
                .add(ConfirmPasswordValidator(signUpPasswordLayout, signUpPasswordEdit, confirmPasswordEt))

        // Must be assigned before the button styling below reads brandColor.
        brandColor = menuController.brandColor

        initSignInLoginButtons()

        // A null button skips both this styling and the click wiring in initClickListeners.
        signUpButton?.let {
            it.setIndeterminateProgressMode(true)
            it.setFilledStyle(Color.WHITE)
            it.setTextColor(brandColor)
        }

        signUpEmailLayout.showInputsLayoutAsMandatory(confirmPasswordLayout, signUpPasswordLayout)

        // When no terms of use are configured, empty strings are passed for both the file name and
        // the text.
        menuController.appConfigStorage.termsOfUse.let {
            termsTv.setPrivacySpannable(appCompatActivity.supportFragmentManager,
                    ContextCompat.getColor(context!!, R.color.text_business_terms),
                    if (it != null) it.fileName else "", if (it != null) it.text else "", menuController.navigationController)
        }

        initClickListeners()
        
        // Only the two password fields get the whitespace filter; the email field accepts input
        // unfiltered.
        signUpPasswordEdit.filters = arrayOf(filter)
        confirmPasswordEt.filters = arrayOf(filter)
    }

    abstract val signUpButton: CircularProgressButton?

    private fun initClickListeners() {
        signUpButton?.let {
            it.setOnClickListener { onMainButtonClicked() }
        }

        // Must run after the view exists, which onViewCreated guarantees.
        view!!.findViewById<LinearLayout>(R.id.goToSignInBtn).setOnClickListener { onAdditionalButtonClicked() }
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        appCompatActivity.hideKeyboard()
    }

    private fun initSignInLoginButtons() {
        view!!.findViewById<TextView>(R.id.goToSignInBtnPrefix).text = getString(R.string.HAVE_ACCOUNT_SIMPLE_PREFIX)
        view!!.findViewById<TextView>(R.id.goToSignInBtnSuffix).text = getString(R.string.HAVE_ACCOUNT_SIMPLE_SUFFIX)

        // Subclasses must set suffixPaintFlag and suffixColor here, because the next two lines
        // apply them.
        initSuffixStyle()
        view!!.findViewById<TextView>(R.id.goToSignInBtnSuffix).paintFlags = suffixPaintFlag
        view!!.findViewById<TextView>(R.id.goToSignInBtnSuffix).setTextColor(suffixColor)
    }
    
    abstract fun initSuffixStyle()
    
    protected fun onMainButtonClicked() {
        Timber.d("onMainButtonClicked")
        // Registration starts only when every validator added in onViewCreated passes.
        if (validationHelper.isValid()) {
            registerUser()
        }
    }

    private fun onAdditionalButtonClicked() {
        Timber.d("onAdditionalButtonClicked")
        loginNavigationController.goLogin()
    }

    private fun registerUser() {
        appCompatActivity.hideKeyboard()
        val emailStr: String = signUpEmailEdit.text.toString()
        val passwordStr: String = signUpPasswordEdit.text.toString()
        val deviceToken = getDeviceId(context!!)
        // Switches the button into indeterminate progress, which the success or error callback
        // later replaces.
        signUpButton?.setProgressStart()
        presenter.registerUser(emailStr, passwordStr, deviceToken)
    }

    override fun onRegisterSuccess() {
        Timber.d("onRegisterSuccess")
        signUpButton?.setProgressSuccess()
        // The button shows success at once, and only the listener call is deferred. It throws if
        // the subclass never called setOnLoginCompletedListener.
        afterMorphingExecutor.runPending { onLoginCompletedListener.onLoginCompleted() }
    }

    override fun onRegisterError(errorId: Int?, errorMsg: String) {
        Timber.e("onRegisterError")
        // Unlike success, the error state of the button is also deferred, together with the toast.
        afterMorphingExecutor.runPending {
            signUpButton?.setProgressError()
            context!!.showErrorToast(errorId, errorMsg)
        }
    }

    protected fun setOnLoginCompletedListener(listener: OnLoginCompletedListener) {
        onLoginCompletedListener = listener
    }

    // Rejects any input chunk that contains whitespace
    var filter: InputFilter = InputFilter { source, start, end, dest, dstart, dend ->
        for (i in start until end) {
            if (Character.isWhitespace(source[i])) {
                // Returning an empty string discards the whole chunk, so pasting "ab c" inserts
                // nothing rather than "abc".
                return@InputFilter ""
            }
        }
        // Null keeps the source text unchanged.
        null
    }

    companion object {
        /**
         * Exposes TAG as a static field to Java callers; its value is the simple class name
         * "BaseSignUpFragment".
         */
        @JvmStatic
        val TAG: String = BaseSignUpFragment::class.java.simpleName
    }
}
