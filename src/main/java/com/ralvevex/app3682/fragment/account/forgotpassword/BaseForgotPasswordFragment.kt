/*
 * Shared base for the forgot-password screens: each subclass supplies its layout and styles the
 * back-to-sign-in suffix, and this class wires up everything else. The activity has to be a
 * MenuController and the parent fragment a LoginNavigationController. onViewCreated then builds
 * the presenter, the email validator and the link back to sign-in. makeRequest sends the entered
 * email to the presenter. The presenter reports back through onForgotRequestSuccess or
 * onForgotRequestError, and both route their toast through afterMorphingExecutor.runPending.
 */
package com.ralvevex.app3682.fragment.account.forgotpassword

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.base.fragment.BasePresenter
import com.ralvevex.app3682.fragment.account.BaseLoginFragment
import com.ralvevex.app3682.fragment.account.LoginNavigationController
import com.ralvevex.app3682.util.PendingUIExecutor
import com.ralvevex.app3682.util.showInputsLayoutAsMandatory
import com.ralvevex.app3682.util.Utils
import com.ralvevex.app3682.util.extension.android.castActivity
import com.ralvevex.app3682.util.extension.android.hideKeyboard
import com.ralvevex.app3682.util.extension.android.view
import com.ralvevex.app3682.util.toast.ToastType
import com.ralvevex.app3682.util.toast.showErrorToast
import com.ralvevex.app3682.util.toast.showToast
import com.ralvevex.app3682.util.validation.BaseValidator
import com.ralvevex.app3682.util.validation.EmailValidator
import com.ralvevex.app3682.util.validation.ValidationHelper
import com.google.android.material.textfield.TextInputLayout

import timber.log.Timber

abstract class BaseForgotPasswordFragment : BaseLoginFragment(), ForgotPasswordContract.View {

    companion object {
        @JvmStatic val TAG: String = BaseForgotPasswordFragment::class.java.simpleName
    }

    protected lateinit var menuController: MenuController
    protected lateinit var loginNavigationController: LoginNavigationController
    /**
     * Assigned only in onViewCreated, so calling makeRequest before the view exists would hit an
     * uninitialized lateinit.
     */
    override lateinit var presenter: ForgotPasswordContract.Presenter
    protected val rootView by view<View>(R.id.root_view)
    private val emailLayout by view<TextInputLayout>(R.id.emailLayout)
    private val emailEdit by view<EditText>(R.id.emailEdit)
    private val afterMorphingExecutor = PendingUIExecutor(1100)
    /**
     * Holds an EmailValidator bound to the email field and layout.
     */
    protected lateinit var validationHelper: BaseValidator

    @LayoutRes
    abstract fun layoutRes(): Int

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        menuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("onCreate")
        // The cast means this fragment must be nested inside a parent fragment that implements
        // LoginNavigationController, otherwise creation throws.
        loginNavigationController = parentFragment as LoginNavigationController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        return inflater.inflate(layoutRes(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        presenter = ForgotPasswordPresenter(this, menuController)
        // Copies the host's brand colour into the inherited brandColor field.
        brandColor = menuController.brandColor
        validationHelper = ValidationHelper()
                .add(EmailValidator(emailEdit, emailLayout))
        initBackToSignInLabel()

        requireView().findViewById<LinearLayout>(R.id.goToSignInBtn).setOnClickListener { loginNavigationController.goLogin() }

        emailLayout.showInputsLayoutAsMandatory()
        Utils.setInputTextLayoutGrey(emailLayout)
    }

    abstract fun initBackToSignInSuffix()

    private fun initBackToSignInLabel() {
        // The subclass hook runs first so that suffixPaintFlag and suffixColor, read on the next
        // two lines, already hold whatever it set.
        initBackToSignInSuffix()
        requireView().findViewById<TextView>(R.id.goToSignInBtnSuffix).setPaintFlags(suffixPaintFlag)
        requireView().findViewById<TextView>(R.id.goToSignInBtnSuffix).setTextColor(suffixColor)
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // Closes the soft keyboard whenever the screen goes to the background.
        activity?.hideKeyboard()
    }

    protected fun makeRequest() {
        Timber.d("onForgotPasswordClicked")
        val email = emailEdit.text.toString()
        // Sends the raw field text without running validationHelper here.
        presenter.requestForgotPassword(email)
    }

    /**
     * Subclasses overriding this must call super, or the success toast and the return to login are
     * skipped.
     */
    @CallSuper
    override fun onForgotRequestSuccess() {
        Timber.d("onForgotRequestSuccess")
        afterMorphingExecutor.runPending {
            // The non-null assertion throws if the fragment has lost its context by the time the
            // pending block runs.
            showToast(context!!, R.string.WE_SEND_YOU_NEW_PASSWORD, ToastType.SUCCESS)
            loginNavigationController.goLogin()
        }
    }

    @CallSuper
    override fun onForgotRequestError(errorId: Int?, errorMsg: String) {
        Timber.e("onForgotRequestError")
        // Only shows the error toast and stays on this screen, unlike the success path.
        afterMorphingExecutor.runPending {
            showErrorToast(context!!, errorId, errorMsg)
        }
    }

}
