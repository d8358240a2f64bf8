/*
 * Holds the shared login screen flow. A subclass supplies the layout, button colors and validator,
 * and onCreate inflates the layout and styles the button. A click validates the fields, then sends
 * the email and password to a LoginPresenter. The presenter answers through the LoginContract.View
 * callbacks here: on success MenuActivity opens and this screen finishes, and on error a toast
 * appears. Both outcomes queue their follow-up work through afterMorphingExecutor.
 */
package com.ralvevex.app3682.activity.privateapp

import android.os.Bundle
import android.widget.EditText
import androidx.annotation.CallSuper
import androidx.annotation.ColorInt
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.base.BaseActivity
import com.ralvevex.app3682.activity.menu.MenuActivity
import com.ralvevex.app3682.fragment.account.login.LoginContract
import com.ralvevex.app3682.fragment.account.login.LoginPresenter
import com.ralvevex.app3682.model.network.LoginTypeModel
import com.ralvevex.app3682.util.PendingUIExecutor
import com.ralvevex.app3682.util.extension.android.hideKeyboard
import com.ralvevex.app3682.util.extension.android.view
import com.ralvevex.app3682.util.toast.showErrorToast
import com.ralvevex.app3682.util.validation.BaseValidator
import com.ralvevex.app3682.view.cpb.CircularProgressButton
import timber.log.Timber

abstract class BasePrivateLoginActivity : BaseActivity(), LoginContract.View {

    /**
     * Assigned only in onCreate, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var presenter: LoginContract.Presenter

    protected val emailEt by view<EditText>(R.id.email_edit)
    protected val passwordEt by view<EditText>(R.id.password_edit)
    protected val loginBtn by view<CircularProgressButton>(R.id.login_button)

    /**
     * The success and error callbacks both share this one executor for the work they queue with
     * runPending.
     */
    protected val afterMorphingExecutor = PendingUIExecutor(1100)

    @get:LayoutRes
    abstract val layoutRes: Int
    @get:ColorInt
    abstract val loginButtonFilledColor: Int
    @get:ColorInt
    abstract val loginButtonTextColor: Int
    /**
     * Read again on every click, so an implementation may build a new instance on each access.
     */
    abstract val validationHelper: BaseValidator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("onCreate")
        // Subclass property initializers run in the constructor, so layoutRes and both colors are
        // already set when onCreate reads them.
        setContentView(layoutRes)

        presenter = LoginPresenter(this, this, this)

        loginBtn.setIndeterminateProgressMode(true)
        loginBtn.setFilledStyle(loginButtonFilledColor)
        loginBtn.setTextColor(loginButtonTextColor)
        loginBtn.setOnClickListener {
            onMainButtonClicked()
        }
    }

    @CallSuper
    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        hideKeyboard()
    }

    private fun login() {
        Timber.d("login")
        hideKeyboard()
        // The raw field text is sent as typed, with no trimming here.
        val email = emailEt.text.toString()
        val password = passwordEt.text.toString()
        loginBtn.setProgressStart()
        presenter.requestLogin(email, password)
    }

    private fun onMainButtonClicked() {
        Timber.d("onMainButtonClicked")
        // If validation fails, nothing is sent and the button keeps its current state.
        if (validationHelper.isValid()) {
            login()
        }
    }

    override fun onGetLoginTypesSuccess(loginTypes: List<LoginTypeModel>) {

    }

    override fun onGetLoginTypesError(errorId: Int?, errorMsg: String?) {

    }

    override fun onLoginSuccess() {
        Timber.d("onLoginSuccess")
        loginBtn.setProgressSuccess()
        // The button switches to success right away, and only navigation and finish wait for the
        // executor.
        afterMorphingExecutor.runPending {
            MenuActivity.start(this)
            finish()
        }
    }

    override fun onLoginError(@StringRes errorId: Int?, errorMsg: String?) {
        Timber.e("onLoginError")
        // Unlike on success, the error state is itself set inside the executor block, together
        // with the toast.
        afterMorphingExecutor.runPending {
            loginBtn.setProgressError()
            showErrorToast(errorId, errorMsg)
        }
    }
}
