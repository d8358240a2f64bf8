/*
 * Substance-style product card. It uses the substance placeholder drawable and styles the buy
 * button, which the base view passes in, with the brand-gradient substance background.
 */
package com.ralvevex.app3682.view.feed.substance

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import androidx.annotation.DrawableRes

import com.ralvevex.app3682.R
import com.ralvevex.app3682.util.stylefactory.substanceButtonBg
import com.ralvevex.app3682.view.feed.BaseFeedProductView

class SubstanceFeedProductView @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseFeedProductView(context, attrs, defStyleAttr) {

    @DrawableRes
    override fun getPlaceholderId() = R.drawable.ic_substance_placeholder

    // The button arrives as a parameter, so its background comes from that button's own resources
    // instead of this view's.
    override fun initBuyButton(buyButton: TextView) {
        buyButton.background = substanceButtonBg(buyButton.resources, menuController.brandGradient)
    }

    override fun getLayoutId() = R.layout.feed_product_substance_layout
}
