/*
 * Substance-style event card. It uses the substance placeholder, and after the base binding it
 * fills an extra label with the event's start date and address. init must run before bindModel,
 * because the lateinit label is looked up there after super.init.
 */
package com.ralvevex.app3682.view.feed.substance

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import androidx.annotation.DrawableRes

import com.ralvevex.app3682.R
import com.ralvevex.app3682.model.feed.FeedModel
import com.ralvevex.app3682.util.getDefaultDate
import com.ralvevex.app3682.util.stylefactory.substanceButtonBg
import com.ralvevex.app3682.view.feed.BaseFeedEventView

class SubstanceFeedEventView @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseFeedEventView(context, attrs, defStyleAttr) {

    private lateinit var timePlaceView: TextView

    @DrawableRes
    override fun getPlaceholderId() = R.drawable.ic_substance_placeholder

    override fun init() {
        super.init()
        timePlaceView = findViewById(R.id.event_time_place)
    }

    override fun bindModel(model: FeedModel) {
        super.bindModel(model)
        // The !! means that binding a feed model without eventModel throws NullPointerException,
        // so only event items may reach this view.
        val eventModel = model.eventModel!!
        val date = getDefaultDate(eventModel.startDate)
        // The label reads as the default-formatted start date, then a comma and a space, then the
        // location address, for example "<date>, <address>".
        timePlaceView.text = "$date, " + eventModel.location.address
    }

    override fun initDetailsButton() {
        detailsButton.background = substanceButtonBg(detailsButton.resources, menuController.brandGradient)
    }

    override fun getLayoutId() = R.layout.feed_event_substance_layout
}
