/*
 * Blueberry-styled sign-up screen built on BaseSignUpFragment: it supplies the layout, binds the
 * progress button and underlines the "go to sign in" suffix. The base class drives the form and
 * consumes these overrides. The root background is then painted in the menu's brand colour.
 */
package com.ralvevex.app3682.fragment.account.signup

import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.ralvevex.app3682.R
import com.ralvevex.app3682.fragment.account.OnLoginCompletedListener
import com.ralvevex.app3682.util.extension.android.view
import com.ralvevex.app3682.view.cpb.CircularProgressButton

class BlueberrySignUpFragment : BaseSignUpFragment() {

    companion object {

        @JvmStatic
        fun newInstance(listener: OnLoginCompletedListener): BlueberrySignUpFragment {
            val fragment = BlueberrySignUpFragment()
            // The listener is attached before the fragment is returned, so it is set before the
            // fragment is shown.
            fragment.setOnLoginCompletedListener(listener)
            return fragment
        }
    }

    override fun layoutRes(): Int {
        return R.layout.fragment_blueberry_signup
    }

    /**
     * Resolved through the view delegate from R.id.sign_up_btn, so it is only usable once the
     * layout is inflated.
     */
    override val signUpButton: CircularProgressButton by view(R.id.sign_up_btn)

    override fun initSuffixStyle() {
        // view!! throws if this runs before the fragment's view exists, so it must be called after
        // layout inflation.
        val suffixView = view!!.findViewById<TextView>(R.id.goToSignInBtnSuffix)
        // OR-ing keeps the suffix view's existing paint flags and adds only the underline bit.
        suffixPaintFlag = suffixView.paintFlags.or(Paint.UNDERLINE_TEXT_FLAG)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Called after super so the base class has already set up rootLayout.
        rootLayout.setBackgroundColor(menuController.brandColor)
    }
}
