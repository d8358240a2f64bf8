/*
 * Substance-style coupon card that reuses BaseFeedCouponView's binding and restyles the copy
 * button with the brand gradient each time a model is bound.
 */
package com.ralvevex.app3682.view.feed.substance

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app3682.R
import com.ralvevex.app3682.model.feed.FeedModel
import com.ralvevex.app3682.util.stylefactory.substanceButtonBg
import com.ralvevex.app3682.view.feed.BaseFeedCouponView

class SubstanceFeedCouponView @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseFeedCouponView(context, attrs, defStyleAttr) {

    override fun bindModel(model: FeedModel) {
        super.bindModel(model)
        // This runs after super.bindModel, so it overrides any background the base binding may set
        // on copyBtn, and it is reapplied on every rebind.
        copyBtn.background = substanceButtonBg(resources, menuController.brandGradient)
    }

    override fun getLayoutId() = R.layout.feed_coupon_substance_layout
}
