/*
 * Provides a sign-in screen that paints its root frame and login button with the brand gradient.
 * It wires the back arrow to sign-up navigation and the login button to the base class's
 * main-button handler. getLoginBtn returns null.
 */
package com.ralvevex.app3682.fragment.account.login

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView

import com.ralvevex.app3682.R
import com.ralvevex.app3682.fragment.account.OnLoginCompletedListener
import com.ralvevex.app3682.util.stylefactory.substanceButtonBg
import com.ralvevex.app3682.view.cpb.CircularProgressButton
import com.ralvevex.app3682.view.substance.SubstanceGradientFrame

class SubstanceSignInFragment : BaseSignInFragment() {

    companion object {

        @JvmStatic
        fun newInstance(onLoginCompletedListener: OnLoginCompletedListener?): SubstanceSignInFragment {
            val fragment = SubstanceSignInFragment()
            // The listener is set as a field on the new instance rather than passed through a
            // Bundle.
            fragment.onLoginCompletedListener = onLoginCompletedListener
            return fragment
        }
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)

        val rootView = view!!.findViewById<SubstanceGradientFrame>(R.id.gradientRootView)
        rootView.setGradient(menuController.brandGradient)

        val backImageView = view!!.findViewById<ImageView>(R.id.ivBack)
        // The back arrow opens sign-up instead of closing the screen.
        backImageView.setOnClickListener {
            loginNavigationController.goSignUp()
        }

        // The safe call skips styling when the layout has no login_btn.
        view!!.findViewById<Button>(R.id.login_btn)?.let {
            it.background = substanceButtonBg(resources,
                menuController.brandGradient, GradientDrawable.Orientation.TL_BR)
        }
        view!!.findViewById<Button>(R.id.login_btn)?.setOnClickListener { onMainButtonClicked() }
    }

    override fun initSuffixStyle() {
        // The suffix uses the brand color itself.
        suffixColor = brandColor
    }

    override fun getLayoutRes(): Int = R.layout.fragment_login_substance

    override fun getLoginBtn(): CircularProgressButton? {
        return null
    }
}
