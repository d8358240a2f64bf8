/*
 * Unavailable-content feed view in the blueberry style. It supplies its layout and styles the
 * login button passed in by the base class with a bordered background and text color built from
 * the brand color.
 */
package com.ralvevex.app3682.view.feed.blueberry

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import com.ralvevex.app3682.R
import com.ralvevex.app3682.util.stylefactory.blueberryBorderedButtonBg
import com.ralvevex.app3682.util.stylefactory.borderedButtonTextColor
import com.ralvevex.app3682.view.feed.BaseFeedUnavailableView

import kotlin.jvm.JvmOverloads

class BlueberryFeedUnavailableView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                             defStyleAttr: Int = 0) :
        BaseFeedUnavailableView(context, attrs, defStyleAttr) {

    override fun getLayoutId() = R.layout.feed_unavailable_blueberry_layout

    override fun initLoginButton(loginButton: TextView) {
        // The brand color is read from the menu controller each time this runs, so the styling
        // follows the controller's current value.
        val brandColor = menuController.brandColor
        with(loginButton) {
            background = blueberryBorderedButtonBg(resources, brandColor)
            setTextColor(borderedButtonTextColor(brandColor))
        }
    }
}
