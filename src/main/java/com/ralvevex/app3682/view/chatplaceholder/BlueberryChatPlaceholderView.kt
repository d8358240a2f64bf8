/*
 * Chat placeholder using the blueberry layout that recolors only from a single color: it gives the
 * button a filled rounded background and tints the icon's drawable, while a gradient leaves the
 * button and icon unchanged.
 */
package com.ralvevex.app3682.view.chatplaceholder

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app3682.R
import com.ralvevex.app3682.model.settings.brandgradient.BrandGradient
import com.ralvevex.app3682.util.extension.android.colorizeDrawable
import com.ralvevex.app3682.util.stylefactory.filledRoundedButtonBg

class BlueberryChatPlaceholderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : BaseChatPlaceholderView(context, attrs, defStyleAttr) {

    override val layoutRes: Int
        get() = R.layout.layout_blueberry_chat_placeholder

    override fun setButtonColor(gradient: BrandGradient) {
        // unsupported
    }

    override fun setButtonColor(color: Int) {
        button.background = filledRoundedButtonBg(resources, color)
        icon.drawable.colorizeDrawable(color)
    }
}
