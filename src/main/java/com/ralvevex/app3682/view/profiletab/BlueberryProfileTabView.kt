/*
 * Blueberry profile tab that shows its state by recoloring. When selected, the card is filled with
 * the brand color, or a blueberry blue, and the icon, divider and text turn white. By default the
 * card is white with grey and dark text. Both states go through one helper that applies all the
 * colors together. The brand gradient is ignored here, and brandColor is used instead.
 */
package com.ralvevex.app3682.view.profiletab

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.ralvevex.app3682.R
import com.ralvevex.app3682.model.settings.brandgradient.BrandGradient
import com.ralvevex.app3682.util.extension.android.colorizeDrawable
import com.ralvevex.app3682.util.extension.android.setBackgroundColorRes
import com.ralvevex.app3682.util.extension.android.setTextColorRes

class BlueberryProfileTabView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : BaseProfileTabView(context, attrs, defStyle) {

    private val iconView: ImageView
    private val dividerView: View

    /**
     * This runs after the base init has inflated profile_tab_blueberry, so these ids are already
     * in the hierarchy.
     */
    init {
        iconView = findViewById(R.id.icon)
        dividerView = findViewById(R.id.divider)
    }

    override fun setSelected() {
        val cardBackground =
            if (brandColor != 0) brandColor
            else ContextCompat.getColor(context, R.color.blueberry_blue_color)

        initViews(
            cardBackground,
            android.R.color.white,
            android.R.color.white,
            android.R.color.white
        )
    }

    override fun setDefault() {
        initViews(
            ContextCompat.getColor(context, android.R.color.white),
            R.color.text_blue_grey_2,
            R.color.background_light_gray,
            R.color.text_dark_blue_grey
        )
    }

    /**
     * The card color arrives already resolved to a color int, while the other three are resource
     * ids resolved here. The icon is tinted on whatever drawable it holds when this is called.
     */
    private fun initViews(
        cardBackgroundColor: Int,
        @ColorRes iconColorRes: Int,
        @ColorRes dividerColorRes: Int,
        @ColorRes textColorRes: Int
    ) = with(root) {
        setCardBackgroundColor(cardBackgroundColor)
        iconView.drawable.colorizeDrawable(ContextCompat.getColor(context, iconColorRes))
        dividerView.setBackgroundColorRes(dividerColorRes)
        titleView.setTextColorRes(textColorRes)
        counterView.setTextColorRes(textColorRes)
    }

    override fun setIcon(iconId: Int) {
        iconView.setImageDrawable(ContextCompat.getDrawable(iconView.context, iconId))
    }

    override fun setCardGradientBackground(brandGradient: BrandGradient) {
        // Do nothing
    }

    override fun getLayoutId() = R.layout.profile_tab_blueberry
}
