/*
 * Shows an event entry in the feed and is the base for event views. init finds the photo,
 * description, details button and location views. bindModel fills them from the model's event and
 * sets their click targets: event details, the map and the full-screen image. Subclasses supply
 * the details button setup and the placeholder image. init must run before bindModel, because the
 * lateinit fields are only assigned in init.
 */
package com.ralvevex.app3682.view.feed

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.maps.MapActivity
import com.ralvevex.app3682.model.feed.FeedModel
import com.ralvevex.app3682.util.extension.model.feed.firstFileName

abstract class BaseFeedEventView @JvmOverloads constructor(context: Context,
                                                           attrs: AttributeSet? = null,
                                                           defStyleAttr: Int = 0)
    : BaseFeedView(context, attrs, defStyleAttr) {

    protected lateinit var imageView: ImageView
    protected lateinit var descriptionView: TextView
    protected lateinit var detailsButton: TextView
    protected lateinit var locationView: View

    override fun init() {
        super.init()
        imageView = findViewById(R.id.photo)
        descriptionView = findViewById(R.id.event_description)
        detailsButton = findViewById(R.id.details_button)
        locationView = findViewById(R.id.location)
    }

    override fun bindModel(model: FeedModel) {
        super.bindModel(model)

        // This subclass hook runs on every bind, before the event data is applied.
        initDetailsButton()

        // Throws if the feed item has no event model.
        val eventModel = model.eventModel!!

        descriptionView.text = eventModel.description
        // A null or empty image name gets FIT_CENTER, so the placeholder scales to fit inside the
        // view. Any other name gets CENTER_CROP.
        imageView.scaleType = when (eventModel.image.isNullOrEmpty()) {
            true -> ImageView.ScaleType.FIT_CENTER
            else -> ImageView.ScaleType.CENTER_CROP
        }
        menuController.imageDownloader.downloadArtyGeekImage(
            imageView, eventModel.image, getPlaceholderId())
        // The listeners are replaced on each bind and capture this bind's eventModel, so a reused
        // view opens the current event.
        detailsButton.setOnClickListener {
            menuController.navigationController.goEventDetails(eventModel.id)
        }
        locationView.setOnClickListener {
            MapActivity.showLocation(context, eventModel.location)
        }
        // Reads feedModel when clicked, not eventModel.image. Nothing happens if there is no first
        // file name.
        imageView.setOnClickListener {
            feedModel.firstFileName()?.let {
                menuController.navigationController.goImageFullScreen(imageView, it)
            }
        }
    }

    abstract fun initDetailsButton()

    protected abstract fun getPlaceholderId(): Int
}
