/*
 * Violet-themed coupon card: the base coupon view does the binding, and this subclass supplies its
 * own layout and restyles the copy button.
 */
package com.ralvevex.app3682.view.feed.violet

import android.content.Context
import android.util.AttributeSet
import com.ralvevex.app3682.R
import com.ralvevex.app3682.model.feed.FeedModel
import com.ralvevex.app3682.util.stylefactory.substanceButtonBg
import com.ralvevex.app3682.view.feed.BaseFeedCouponView

class VioletFeedCouponView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
: BaseFeedCouponView(context, attrs, defStyleAttr) {

    override fun bindModel(model: FeedModel) {
        super.bindModel(model)

        // This runs after the base bind on every call, so the brand-gradient background is
        // reapplied whenever a model is bound.
        copyBtn.background = substanceButtonBg(resources, menuController.brandGradient)
    }

    override fun getLayoutId(): Int {
        return R.layout.feed_coupon_violet_layout
    }
}
