/*
 * Violet-themed event card built on the base event view. It adds a split date (the day, then the
 * short month with the year), a location line and a brand-coloured details button, and it supplies
 * its own layout and placeholder drawable. The three text views are lateinit and are found in
 * init, so they must exist before bindModel writes to them.
 */
package com.ralvevex.app3682.view.feed.violet

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.ralvevex.app3682.R
import com.ralvevex.app3682.model.feed.FeedModel
import com.ralvevex.app3682.view.feed.BaseFeedEventView

class VioletFeedEventView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
: BaseFeedEventView(context, attrs, defStyleAttr) {

    private lateinit var dayView: TextView
    private lateinit var monthYearView: TextView
    private lateinit var placeView: TextView

    @DrawableRes
    override fun getPlaceholderId(): Int {
        return R.drawable.ic_blueberry_placeholder
    }

    override fun init() {
        super.init()

        dayView = findViewById(R.id.date_day)
        monthYearView = findViewById(R.id.date_month_year)
        placeView = findViewById(R.id.location)
    }

    override fun bindModel(model: FeedModel) {
        super.bindModel(model)

        // The event model must be non-null for this card. The day and month-year texts come from
        // the start date's text forms, and the place line shows the location's address.
        model.eventModel!!.let {
            dayView.text = it.startDate.dayOfMonth().asText
            monthYearView.text = it.startDate.monthOfYear().asShortText + " " + it.startDate.year
            placeView.text = it.location.address
        }
    }

    override fun initDetailsButton() {
        detailsButton.setBackgroundColor(menuController.brandColor)
    }

    override fun getLayoutId(): Int {
        return R.layout.feed_event_violet_layout
    }
}
