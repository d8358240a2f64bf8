/*
 * Shows a booking feed post in the blueberry style. After the base class's own setup, init finds
 * the text view that holds the duration and price. setPriceDurationValues fills that view from the
 * booking model, and initBookNowButton gives the book-now button a bordered background and text
 * color built from the menu controller's brand color.
 */
package com.ralvevex.app3682.view.feed.blueberry

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import com.ralvevex.app3682.R
import com.ralvevex.app3682.model.feed.NewsPostBooking
import com.ralvevex.app3682.util.getBookingServiceDuration
import com.ralvevex.app3682.util.getBookingServiceFormattedPrice
import com.ralvevex.app3682.util.stylefactory.blueberryBorderedButtonBg
import com.ralvevex.app3682.util.stylefactory.borderedButtonTextColor
import com.ralvevex.app3682.view.feed.BaseFeedBookingView

import kotlin.jvm.JvmOverloads

class BlueberryFeedBookingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                         defStyleAttr: Int = 0) : BaseFeedBookingView(context, attrs, defStyleAttr) {

    /**
     * Filled only by setPriceDurationValues. It must be assigned in init before that method runs,
     * or the lateinit access throws.
     */
    private lateinit var serviceDurationMoneyView: TextView

    override fun getLayoutId() = R.layout.feed_booking_blueberry_layout

    override fun init() {
        super.init()
        // super.init runs first, so whatever the base class prepares is in place before this
        // layout's duration_money view is looked up.
        serviceDurationMoneyView = this.findViewById<View>(R.id.duration_money) as TextView
    }

    override fun initBookNowButton() {
        val brandColor = menuController.brandColor
        with(bookNowView) {
            background = blueberryBorderedButtonBg(resources, brandColor)
            setTextColor(borderedButtonTextColor(brandColor))
        }
    }

    override fun setPriceDurationValues(bookingModel: NewsPostBooking) {
        // Duration and prices are both asserted non-null, so a null in either throws before any
        // text is set. For example, a duration formatted as "30 min" with a price formatted as
        // "$20" becomes "30 min/$20".
        var durationPriceString = getBookingServiceDuration(context, bookingModel.duration!!)
        // An empty price list gives an empty string, so no trailing slash is added and the view
        // shows only the duration.
        val priceString = if (bookingModel.prices!!.isNotEmpty()) {
                getBookingServiceFormattedPrice(menuController.currency, bookingModel.prices)
            } else {
                ""
            }
        if (priceString.isNotEmpty()) {
            durationPriceString += "/$priceString"
        }
        serviceDurationMoneyView.text = durationPriceString
    }
}
