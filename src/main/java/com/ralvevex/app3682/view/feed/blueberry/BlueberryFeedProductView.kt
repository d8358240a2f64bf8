/*
 * Product feed view in the blueberry style. It supplies the blueberry placeholder drawable and
 * layout, and it styles the buy button it is handed with a bordered background and text color
 * built from the brand color.
 */
package com.ralvevex.app3682.view.feed.blueberry

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import androidx.annotation.DrawableRes

import com.ralvevex.app3682.R
import com.ralvevex.app3682.util.stylefactory.blueberryBorderedButtonBg
import com.ralvevex.app3682.util.stylefactory.borderedButtonTextColor
import com.ralvevex.app3682.view.feed.BaseFeedProductView

import kotlin.jvm.JvmOverloads

class BlueberryFeedProductView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                         defStyleAttr: Int = 0) : BaseFeedProductView(context, attrs, defStyleAttr) {

    @DrawableRes
    override fun getPlaceholderId() = R.drawable.ic_blueberry_placeholder

    override fun getLayoutId() = R.layout.feed_product_blueberry_layout

    /**
     * The button comes in as a parameter rather than a field, so this method styles whatever view
     * the base class passes and holds no reference to it.
     */
    override fun initBuyButton(buyButton: TextView) {
        val brandColor = menuController.brandColor
        with(buyButton) {
            background = blueberryBorderedButtonBg(resources, brandColor)
            setTextColor(borderedButtonTextColor(brandColor))
        }
    }
}
