/*
 * Coupon view that inflates the blueberry coupon layout and can recolour its apply button as a
 * bordered button in a given brand colour.
 */
package com.ralvevex.app3682.view.coupon

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.ColorInt
import com.ralvevex.app3682.R
import com.ralvevex.app3682.util.stylefactory.blueberryBorderedButtonBg
import com.ralvevex.app3682.util.stylefactory.borderedButtonTextColor

class BlueberryCouponView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseCouponView(context, attrs, defStyleAttr) {

    /**
     * Bordered button in the brand colour, as the other blueberry bordered buttons.
     */
    fun setApplyCouponButtonColor(@ColorInt brandColor: Int) {
        // Does nothing when the layout has no apply button.
        mApplyCouponButton?.apply {
            background = blueberryBorderedButtonBg(resources, brandColor)
            setTextColor(borderedButtonTextColor(brandColor))
        }
    }

    /**
     * Read by the base constructor, so it must stay a constant.
     */
    override fun getCouponLayout() = R.layout.coupon_view_blueberry
}
