/*
 * Substance-styled sign-up screen. It reports no CircularProgressButton and wires its own plain
 * Button to the base class's onMainButtonClicked instead. It also paints the root frame and that
 * button with the brand gradient, colours the suffix in the brand colour and hides the back arrow.
 */
package com.ralvevex.app3682.fragment.account.signup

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

class SubstanceSignUpFragment : BaseSignUpFragment() {

    companion object {

        @JvmStatic
        fun newInstance(listener: OnLoginCompletedListener): SubstanceSignUpFragment {
            val fragment = SubstanceSignUpFragment()
            fragment.setOnLoginCompletedListener(listener)
            return fragment
        }
    }

    override fun layoutRes(): Int {
        return R.layout.fragment_substance_signup
    }

    override val signUpButton: CircularProgressButton?
        get() = null

    override fun initSuffixStyle() {
        // Uses colour instead of the underline the Blueberry variant applies.
        suffixColor = brandColor
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<SubstanceGradientFrame>(R.id.signUpRootLayout).setGradient(menuController.brandGradient)

        // INVISIBLE hides the arrow but keeps its layout space, so neighbouring views do not
        // shift.
        view.findViewById<ImageView>(R.id.ivBack).visibility = View.INVISIBLE

        // The gradient runs top-left to bottom-right to match the root frame's brand gradient.
        view.findViewById<Button>(R.id.signUpBtn)?.background = substanceButtonBg(resources, menuController.brandGradient, GradientDrawable.Orientation.TL_BR)
        view.findViewById<Button>(R.id.signUpBtn).setOnClickListener { onMainButtonClicked() }
    }
}
