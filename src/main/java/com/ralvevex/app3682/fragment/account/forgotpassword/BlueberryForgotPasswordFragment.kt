/*
 * Sets up the forgot-password screen with a brand-color background, a white-filled progress button
 * and back-key handling that returns to login. A tap checks validationHelper first; only when it
 * passes does the button start its indeterminate progress and makeRequest run. The success and
 * error callbacks move the button to its success or error state and then hand off to the base
 * class.
 */
package com.ralvevex.app3682.fragment.account.forgotpassword

import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ralvevex.app3682.R
import com.ralvevex.app3682.view.cpb.CircularProgressButton
import timber.log.Timber

class BlueberryForgotPasswordFragment: BaseForgotPasswordFragment() {

    companion object {
        fun newInstance(): BlueberryForgotPasswordFragment {
            return BlueberryForgotPasswordFragment()
        }
    }
    
    override fun layoutRes() = R.layout.fragment_blueberry_forgot_password

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        rootView.setBackgroundColor(menuController.brandColor)

        view.isFocusableInTouchMode = true
        view.requestFocus()
        // The key listener only receives events while this view has focus, so it is made focusable
        // in touch mode and asks for focus first. Returning true for back consumes the event, so
        // the default back handling does not also run.
        view.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                loginNavigationController.goLogin()
                return@setOnKeyListener true
            }
            false
        }

        // The on-screen arrow goes to sign-up, while the hardware back key above goes to login.
        requireView().findViewById<ImageView>(R.id.backBtn).setOnClickListener {
            loginNavigationController.goSignUp()
        }

        val forgotPasswordButton = requireView().findViewById<CircularProgressButton>(R.id.forgotPasswordButton)
        // Indeterminate mode gives the spinner no fixed end point, so it keeps turning until a
        // request callback below sets success or error.
        forgotPasswordButton.setIndeterminateProgressMode(true)
        forgotPasswordButton.setFilledStyle(Color.WHITE)
        forgotPasswordButton.setTextColor(brandColor)

        forgotPasswordButton.setOnClickListener {
            onForgotPasswordClicked()
        }
    }

    private fun onForgotPasswordClicked() {
        Timber.d("onForgotPasswordClicked")
        // If validation fails, no request is sent and the button stays in its idle state.
        if (validationHelper.isValid()) {
            requireView().findViewById<CircularProgressButton>(R.id.forgotPasswordButton).setProgressStart()
            makeRequest()
        }
    }

    override fun onForgotRequestSuccess() {
        // The button is switched to its success state before the base class handles the result.
        requireView().findViewById<CircularProgressButton>(R.id.forgotPasswordButton).setProgressSuccess()
        super.onForgotRequestSuccess()
    }

    override fun onForgotRequestError(errorId: Int?, errorMsg: String) {
        requireView().findViewById<CircularProgressButton>(R.id.forgotPasswordButton).setProgressError()
        super.onForgotRequestError(errorId, errorMsg)
    }

    override fun initBackToSignInSuffix() {
        // The bitwise or keeps the TextView's existing paint flags and only adds the underline.
        suffixPaintFlag = requireView().findViewById<TextView>(R.id.goToSignInBtnSuffix).paintFlags or
                Paint.UNDERLINE_TEXT_FLAG
    }
}
