/*
 * Substance-style booking card on top of BaseFeedBookingView: it adds one label that combines
 * duration and price, and a book-now button with a brand-gradient background. init calls
 * super.init before it looks up that label. The label is lateinit, so setPriceDurationValues
 * throws if it runs before init has assigned it.
 */
package com.ralvevex.app3682.view.feed.substance

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import com.ralvevex.app3682.R
import com.ralvevex.app3682.model.feed.NewsPostBooking
import com.ralvevex.app3682.util.getBookingServiceDuration
import com.ralvevex.app3682.util.getBookingServiceFormattedPrice
import com.ralvevex.app3682.util.stylefactory.substanceButtonBg
import com.ralvevex.app3682.view.feed.BaseFeedBookingView

class SubstanceFeedBookingView @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseFeedBookingView(context, attrs, defStyleAttr) {

    // Assigned in init and read only by setPriceDurationValues.
    private lateinit var serviceDurationMoneyView: TextView

    override fun init() {
        super.init()
        serviceDurationMoneyView = findViewById(R.id.duration_money)
    }

    override fun setPriceDurationValues(bookingModel: NewsPostBooking) {
        // The !! operators require duration and prices to be non-null, and a null value throws
        // NullPointerException here.
        var bookingServiceDurationText = getBookingServiceDuration(context, bookingModel.duration!!)
        val bookingServiceFormattedPrice = if (!bookingModel.prices!!.isEmpty()) {
            getBookingServiceFormattedPrice(menuController.currency, bookingModel.prices)
        } else ""
        // The price is appended only when formatting produced text. For example, duration text D
        // and price text P give "D/P", while an empty price list leaves just "D".
        if (bookingServiceFormattedPrice.isNotEmpty()) {
            bookingServiceDurationText += "/$bookingServiceFormattedPrice"
        }
        serviceDurationMoneyView.text = bookingServiceDurationText
    }

    override fun initBookNowButton() {
        // Replaces the button background with the shared substance button drawable, built from the
        // brand gradient that menuController holds.
        bookNowView.background = substanceButtonBg(bookNowView.resources, menuController.brandGradient)
    }

    override fun getLayoutId() = R.layout.feed_booking_substance_layout
}
