/*
 * Chat placeholder using the substance layout whose button takes its background only from a brand
 * gradient; a plain color still tints the spinner through the base setColor but leaves the button
 * as it is.
 */
package com.ralvevex.app3682.view.chatplaceholder

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app3682.R
import com.ralvevex.app3682.model.settings.brandgradient.BrandGradient
import com.ralvevex.app3682.util.stylefactory.substanceButtonBg

class SubstanceChatPlaceholderView @JvmOverloads  constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : BaseChatPlaceholderView(context, attrs, defStyleAttr) {

    override val layoutRes: Int
        get() = R.layout.layout_substance_chat_placeholder

    override fun setButtonColor(gradient: BrandGradient) {
        button.background = substanceButtonBg(resources, gradient)
    }

    override fun setButtonColor(color: Int) {
        // unsupported
    }
}
