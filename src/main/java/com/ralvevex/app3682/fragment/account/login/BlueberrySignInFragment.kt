/*
 * Sets up a Blueberry-styled sign-in screen on top of BaseSignInFragment. It supplies its layout
 * and login button, underlines the sign-up link suffix, and fills the root with the brand color
 * once the base setup in onViewCreated has finished.
 */
package com.ralvevex.app3682.fragment.account.login

import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.ralvevex.app3682.R
import com.ralvevex.app3682.fragment.account.OnLoginCompletedListener
import com.ralvevex.app3682.util.extension.android.view
import com.ralvevex.app3682.view.cpb.CircularProgressButton

class BlueberrySignInFragment : BaseSignInFragment() {

    override fun getLayoutRes(): Int = R.layout.fragment_login_blueberry

    /**
     * Looked up by R.id.loginBtn, so the layout must contain a CircularProgressButton with that
     * id.
     */
    override fun getLoginBtn(): CircularProgressButton = requireView().findViewById(R.id.loginBtn)

    companion object {

        // The listener, which may be null, is set on the new instance before it is returned.
        @JvmStatic
        fun newInstance(onLoginCompletedListener: OnLoginCompletedListener?): BlueberrySignInFragment {
            val signInFragment = BlueberrySignInFragment()
            signInFragment.onLoginCompletedListener = onLoginCompletedListener
            return signInFragment
        }
    }

    override fun initSuffixStyle() {
        // The bitwise or keeps the TextView's existing paint flags and only adds the underline.
        suffixPaintFlag = requireView().findViewById<TextView>(R.id.goToSignUpBtnSuffix).paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)

        rootViewLl.setBackgroundColor(menuController.brandColor)
    }
}
