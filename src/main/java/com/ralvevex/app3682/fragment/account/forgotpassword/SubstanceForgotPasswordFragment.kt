/*
 * Sets up a gradient-styled forgot-password screen that paints its root frame and submit button
 * with the menu's brand gradient. It hides the back arrow and sends the hardware back key to the
 * login screen. The submit button calls makeRequest directly, with no validation check or progress
 * state in this class. The sign-in link suffix is marked with the brand color instead of an
 * underline.
 */
package com.ralvevex.app3682.fragment.account.forgotpassword

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import com.ralvevex.app3682.R
import com.ralvevex.app3682.util.stylefactory.substanceButtonBg
import com.ralvevex.app3682.view.substance.SubstanceGradientFrame

class SubstanceForgotPasswordFragment : BaseForgotPasswordFragment() {
    
    companion object {
        fun newInstance(): SubstanceForgotPasswordFragment {
            return SubstanceForgotPasswordFragment()
        }
    }

    override fun initBackToSignInSuffix() {
        // The suffix is styled with a color here, not with a paint flag.
        suffixColor = brandColor
    }

    override fun layoutRes() = R.layout.fragment_substance_forgot_password

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        view.isFocusableInTouchMode = true
        view.requestFocus()
        // Returning true for back consumes the event; any other key returns false so normal
        // handling continues. The listener only fires while the focus requested above is held.
        view.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                loginNavigationController.goLogin()
                return@setOnKeyListener true
            }
            false
        }

        requireView().findViewById<SubstanceGradientFrame>(R.id.forgotPasswordRoot).setGradient(menuController.brandGradient)
        // INVISIBLE hides the arrow but keeps its layout space, so nearby views do not shift.
        requireView().findViewById<ImageView>(R.id.ivBack).visibility = View.INVISIBLE
        
        val forgotPasswordBtn = requireView().findViewById<Button>(R.id.forgotPasswordBtn)
        // The button background uses the same brand gradient as the root frame, drawn from
        // top-left to bottom-right.
        forgotPasswordBtn.background = substanceButtonBg(forgotPasswordBtn.resources, menuController.brandGradient, GradientDrawable.Orientation.TL_BR)
        forgotPasswordBtn.setOnClickListener {
            makeRequest()
        }
    }
}
