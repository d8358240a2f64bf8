/*
 * A feed view for the unavailable state that keeps BaseFeedUnavailableView's behaviour but reports
 * its own layout and gives the login button a substance-styled background.
 */
package com.ralvevex.app3682.view.feed.substance

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import androidx.annotation.LayoutRes

import com.ralvevex.app3682.R
import com.ralvevex.app3682.util.stylefactory.substanceButtonBg
import com.ralvevex.app3682.view.feed.BaseFeedUnavailableView

import kotlin.jvm.JvmOverloads

class SubstanceFeedUnavailableView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseFeedUnavailableView(context, attrs, defStyleAttr) {

    /**
     * Hook for styling the login button; this override replaces only the button's background.
     */
    override fun initLoginButton(loginButton: TextView) {
        // The background comes from substanceButtonBg using the menu controller's brand gradient
        // at the time this runs, so it follows whatever gradient that controller holds.
        loginButton.background = loginButton.resources.substanceButtonBg(menuController.brandGradient)
    }

    @LayoutRes
    override fun getLayoutId(): Int = R.layout.feed_unavailable_substance_layout
}
