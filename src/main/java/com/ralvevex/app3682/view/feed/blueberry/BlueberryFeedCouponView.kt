/*
 * Coupon feed view in the blueberry style. It supplies its own layout, and on every bind it
 * restyles the copy button with a bordered background and a text color taken from the menu
 * controller's brand color.
 */
package com.ralvevex.app3682.view.feed.blueberry

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app3682.R
import com.ralvevex.app3682.model.feed.FeedModel
import com.ralvevex.app3682.util.stylefactory.blueberryBorderedButtonBg
import com.ralvevex.app3682.util.stylefactory.borderedButtonTextColor
import com.ralvevex.app3682.view.feed.BaseFeedCouponView

import kotlin.jvm.JvmOverloads

class BlueberryFeedCouponView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                        defStyleAttr: Int = 0) : BaseFeedCouponView(context, attrs, defStyleAttr) {

    override fun getLayoutId() = R.layout.feed_coupon_blueberry_layout

    override fun bindModel(model: FeedModel) {
        // The base binding runs first. The background and text color set below therefore override
        // whatever it applied to the copy button, and they use the brand color current at bind
        // time.
        super.bindModel(model)
        val brandColor = menuController.brandColor
        with(copyBtn) {
            background = blueberryBorderedButtonBg(resources, brandColor)
            setTextColor(borderedButtonTextColor(brandColor))
        }
    }
}
