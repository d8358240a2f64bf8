/*
 * Substance profile tab whose card background comes from a brand gradient. Its state is shown
 * through the card's selected flag and the text color: dark text when selected, white otherwise.
 * This variant shows no icon, so setIcon does nothing.
 */
package com.ralvevex.app3682.view.profiletab

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.annotation.ColorRes
import com.ralvevex.app3682.R
import com.ralvevex.app3682.model.settings.brandgradient.BrandGradient
import com.ralvevex.app3682.util.extension.android.setTextColorRes
import com.ralvevex.app3682.util.stylefactory.substanceTabViewBg

class SubstanceProfileTabView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : BaseProfileTabView(context, attrs, defStyle) {

    override fun setSelected() {
        initViews(isSelected = true, textColorRes = R.color.substance_profile_black_text)
    }

    override fun setDefault() {
        initViews(isSelected = false, textColorRes = android.R.color.white)
    }

    private fun initViews(isSelected: Boolean, @ColorRes textColorRes: Int) {
        // Selection changes only root's selected flag and the text colors; no background is set
        // here.
        root.isSelected = isSelected
        titleView.setTextColorRes(textColorRes)
        counterView.setTextColorRes(textColorRes)
    }

    override fun setCardGradientBackground(brandGradient: BrandGradient) {
        // The gradient runs from top-left to bottom-right, and each call replaces root's whole
        // background.
        root.background = substanceTabViewBg(resources, brandGradient, GradientDrawable.Orientation.TL_BR)
    }

    override fun setIcon(iconId: Int) {
        // Do nothing
    }

    override fun getLayoutId() = R.layout.profile_tab_substance
}
