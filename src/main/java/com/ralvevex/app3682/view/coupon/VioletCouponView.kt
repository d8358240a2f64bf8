/*
 * A coupon view variant that differs from its base only by supplying its own layout resource.
 */
package com.ralvevex.app3682.view.coupon

import android.content.Context
import android.util.AttributeSet
import com.ralvevex.app3682.R

class VioletCouponView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseCouponView(context, attrs, defStyleAttr) {

    override fun getCouponLayout() = R.layout.coupon_view_violet
}
