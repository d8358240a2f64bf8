/*
 * Event feed view in the blueberry style. It adds a start-time line and a place line to the base
 * event layout. init finds both views, bindModel fills them after the base binding, and
 * initDetailsButton draws the details button with a bordered background in the brand color.
 */
package com.ralvevex.app3682.view.feed.blueberry

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import androidx.annotation.DrawableRes

import com.ralvevex.app3682.R
import com.ralvevex.app3682.model.feed.FeedModel
import com.ralvevex.app3682.util.getDefaultDate
import com.ralvevex.app3682.util.stylefactory.blueberryBorderedButtonBg
import com.ralvevex.app3682.util.stylefactory.borderedButtonTextColor
import com.ralvevex.app3682.view.feed.BaseFeedEventView

import kotlin.jvm.JvmOverloads

class BlueberryFeedEventView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                       defStyleAttr: Int = 0) : BaseFeedEventView(context, attrs, defStyleAttr) {

    @DrawableRes
    override fun getPlaceholderId() = R.drawable.ic_blueberry_placeholder

    override fun getLayoutId() = R.layout.feed_event_blueberry_layout
    /**
     * Both views are assigned in init and read in bindModel, so init must run before any model is
     * bound.
     */
    private lateinit var timeView: TextView
    private lateinit var placeView: TextView

    override fun init() {
        super.init()
        timeView = this.findViewById<View>(R.id.time) as TextView
        placeView = this.findViewById<View>(R.id.place) as TextView
    }

    override fun bindModel(model: FeedModel) {
        super.bindModel(model)
        // The feed model must carry an event model; a null here throws instead of leaving the
        // lines blank.
        val eventModel = model.eventModel!!
        // The start date is shown through the shared default date formatter, not a layout-specific
        // format.
        timeView.text = getDefaultDate(eventModel.startDate)
        placeView.text = eventModel.location.address
    }

    override fun initDetailsButton() {
        val brandColor = menuController.brandColor
        with(detailsButton) {
            background = blueberryBorderedButtonBg(resources, brandColor)
            setTextColor(borderedButtonTextColor(brandColor))
        }
    }
}
