/*
 * Shows a form with the current password and the new password entered twice, validates it and asks
 * the presenter to change the password. The host activity must be a MenuController. It is captured
 * on attach and supplies the toolbar setup, button styling, repository and navigation. A button
 * tap passes through the validator before any request goes out. The presenter then calls
 * onPasswordChanged, which shows a toast and navigates back, or onRequestError, which shows an
 * error toast.
 */
package com.ralvevex.app3682.fragment.changepassword

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText

import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.base.fragment.BaseFragment
import com.ralvevex.app3682.util.initSubstanceToolbar
import com.ralvevex.app3682.util.extension.android.view
import com.ralvevex.app3682.util.extension.android.showSuccessToast
import com.ralvevex.app3682.util.listener.OnBackPressListener
import com.ralvevex.app3682.util.stylefactory.substanceButtonBg
import com.ralvevex.app3682.util.toast.showErrorToast
import com.ralvevex.app3682.util.validation.BaseValidator
import com.ralvevex.app3682.util.validation.ConfirmPasswordValidator
import com.ralvevex.app3682.util.validation.PasswordValidator
import com.ralvevex.app3682.util.validation.ValidationHelper
import com.ralvevex.app3682.view.substance.SubstanceToolbarLayout

import timber.log.Timber

class SubstanceChangePasswordFragment : BaseFragment(), ChangePasswordContract.View,
        OnBackPressListener {
    
    private val substanceToolbar by view<SubstanceToolbarLayout>(R.id.substance_toolbar)
    private val toolbar by view<Toolbar>(R.id.substance_main_toolbar)
    
    private val currentPasswordEt by view<EditText>(R.id.current_password)
    private val newPasswordEt by view<EditText>(R.id.new_password)
    private val newPasswordConfirmEt by view<EditText>(R.id.confirm_new_password)
    private val updateBtn by view<Button>(R.id.update_account)
    
    private lateinit var menuController : MenuController
    
    override lateinit var presenter: ChangePasswordContract.Presenter
    
    private lateinit var changePasswordValidator : BaseValidator
    
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the host is not a MenuController; every later use
        // of menuController depends on this running first.
        menuController = context as MenuController
    }
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_change_password_substance, container, false)
        return view!!
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
        
        // The presenter is built here, after onAttach has set menuController, because its
        // constructor reads the repository from it.
        presenter = ChangePasswordPresenter(this, menuController)
        
        updateBtn.background = resources.substanceButtonBg(menuController.brandGradient)
        
        // Four checks are chained. Each of the three fields gets a PasswordValidator, and
        // ConfirmPasswordValidator gets the new and confirm fields with null in its first
        // position.
        changePasswordValidator = ValidationHelper()
                .add(PasswordValidator(currentPasswordEt))
                .add(PasswordValidator(newPasswordEt))
                .add(PasswordValidator(newPasswordConfirmEt))
                .add(ConfirmPasswordValidator(
                        null,
                        newPasswordEt,
                        newPasswordConfirmEt))
        
        initPasswordsFields()
        
        // Listeners are attached last, so a tap can only reach changePasswordValidator after it
        // has been assigned.
        initListeners()
    }
    
    override fun onResume() {
        super.onResume()
        substanceToolbar.setTitle(getString(R.string.CHANGE_PASSWORD))
    }
    
    private fun initPasswordsFields() {
        // When the fragment has no context, the fields keep their default typeface.
        context?.let {
            val typeface = ResourcesCompat.getFont(it, R.font.avenir_roman)
            currentPasswordEt.typeface = typeface
            newPasswordEt.typeface = typeface
            newPasswordConfirmEt.typeface = typeface
        }
    }
    
    private fun initListeners() {
        updateBtn.setOnClickListener {
            Timber.d("onUpdateButtonClicked")
            // When isValid() is false, the tap ends here and no request is sent.
            if (changePasswordValidator.isValid()) { requestChangePassword() }
        }
    }
    
    private fun requestChangePassword() {
        Timber.d("requestChangePassword")
        // Only the current and new passwords are sent; the confirmation field is used only by the
        // validator.
        val currentPassword = currentPasswordEt.text.toString()
        val newPassword = newPasswordEt.text.toString()
        presenter.requestChangePassword(currentPassword, newPassword)
    }
    
    override fun onPasswordChanged() {
        Timber.d("onPasswordChanged")
        showSuccessToast(R.string.YOUR_PASSWORD_WAS_CHANGED)
        // After the success toast, the screen is left through the host's navigation controller.
        menuController.navigationController.goBack()
    }
    
    override fun onRequestError(errorId: Int?, errorMsg: String?) {
        Timber.e("onRequestError")
        // Both errorId and errorMsg go to showErrorToast as received, and either may be null.
        showErrorToast(context!!, errorId, errorMsg)
    }
    
    /**
     * Reports the drawer as disabled while this screen is shown.
     */
    override fun isDrawerEnabled(): Boolean = false

    /**
     * Nothing is intercepted, so back leaves this screen as usual.
     */
    override fun onBackPressed(): Boolean = false
    
    companion object {
        val TAG : String = SubstanceChangePasswordFragment::class.java.simpleName
        
        /**
         * The factory takes no arguments, so the fragment is created without a Bundle.
         */
        fun newInstance() :  SubstanceChangePasswordFragment = SubstanceChangePasswordFragment()
    }
    
}
