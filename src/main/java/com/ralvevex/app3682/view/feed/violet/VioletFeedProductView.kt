/*
 * Violet-themed product card built on the base product view: it supplies the violet layout and a
 * placeholder drawable that the violet event card also uses, and it styles the buy button.
 */
package com.ralvevex.app3682.view.feed.violet

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.ralvevex.app3682.R
import com.ralvevex.app3682.util.stylefactory.substanceButtonBg
import com.ralvevex.app3682.view.feed.BaseFeedProductView

class VioletFeedProductView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
: BaseFeedProductView(context, attrs, defStyleAttr) {

    @DrawableRes
    override fun getPlaceholderId(): Int {
        return R.drawable.ic_blueberry_placeholder
    }

    /**
     * The buy button gets the brand-gradient background, built from the button's own resources.
     */
    override fun initBuyButton(buyButton: TextView) {
        buyButton.background = substanceButtonBg(buyButton.resources, menuController.brandGradient)
    }

    override fun getLayoutId(): Int {
        return R.layout.feed_product_violet_layout
    }
}
