/*
 * Violet-themed booking card: it reuses the base booking view, supplies its own layout, finds the
 * duration and price text views, tints the book-now button with the brand colour and fills
 * duration and price from a NewsPostBooking. The two text views are lateinit, so init must find
 * them before setPriceDurationValues writes to them.
 */
package com.ralvevex.app3682.view.feed.violet

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.ralvevex.app3682.R
import com.ralvevex.app3682.model.feed.NewsPostBooking
import com.ralvevex.app3682.util.getBookingServiceFormattedPrice
import com.ralvevex.app3682.view.feed.BaseFeedBookingView

class VioletFeedBookingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
: BaseFeedBookingView(context, attrs, defStyleAttr) {

    private lateinit var durationView: TextView
    private lateinit var priceView: TextView

    override fun init() {
        super.init()

        durationView = findViewById(R.id.duration)
        priceView = findViewById(R.id.price)
    }

    override fun initBookNowButton() {
        bookNowView.setBackgroundColor(menuController.brandColor)
    }

    /**
     * The prices list must be non-null here. An empty list shows the currency's native symbol
     * followed by 0, such as "$0" when that symbol is "$".
     */
    override fun setPriceDurationValues(bookingModel: NewsPostBooking) {
        durationView.text = bookingModel.duration.toString()
        
        priceView.text = if (!bookingModel.prices!!.isEmpty()) {
            getBookingServiceFormattedPrice(menuController.currency, bookingModel.prices)
        } else menuController.currency.symbolNative + "0"
    }

    override fun getLayoutId(): Int {
        return R.layout.feed_booking_violet_layout
    }
}
