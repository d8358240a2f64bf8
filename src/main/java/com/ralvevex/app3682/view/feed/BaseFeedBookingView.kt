/*
 * Fills a booking post card in the feed. `init` looks up the child views and stores them in the
 * `lateinit` fields, so it has to run before `bindModel`. `bindModel` shows the booking photo and
 * description and wires the book-now and photo clicks. It then hands button setup and
 * price/duration text to subclasses through the two abstract hooks.
 */
package com.ralvevex.app3682.view.feed

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.ralvevex.app3682.R
import com.ralvevex.app3682.model.feed.FeedModel
import com.ralvevex.app3682.model.feed.NewsPostBooking

abstract class BaseFeedBookingView(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : BaseFeedView(context, attrs, defStyle) {

    protected lateinit var photoView: ImageView
    protected lateinit var serviceDescriptionView: TextView
    protected lateinit var bookNowView: TextView
    protected var mediaContainer: CardView? = null

    override fun init() {
        super.init()
        photoView = findViewById(R.id.photo)
        serviceDescriptionView = findViewById(R.id.service_description)
        bookNowView = findViewById(R.id.book_now)
        mediaContainer = findViewById(R.id.media_container)
    }

    override fun bindModel(model: FeedModel) {
        super.bindModel(model)
        bookNowView.visibility = View.VISIBLE
        initBookNowButton()

        // `!!` throws if the model carries no booking, so this view is only for booking posts.
        val notNullBooking = model.booking!!

        // The failed-download callback below hides the container, so it is made visible again
        // before each new download.
        mediaContainer?.visibility = View.VISIBLE
        menuController.imageDownloader.downloadArtyGeekImage(photoView, notNullBooking.imageName,
            R.drawable.image_placeholder) {
                if (!it) {
                    mediaContainer?.visibility = View.GONE
                }
            }
        serviceDescriptionView.text = notNullBooking.description

        setPriceDurationValues(notNullBooking)

        // This runs after the button was made visible above, so a deleted booking keeps its card
        // but loses the book-now button.
        if (model.booking?.isDeleted == true) {
            bookNowView.visibility = View.GONE
        }
        bookNowView.setOnClickListener {
            // `appointmentId` is dereferenced only on tap, so a booking without it binds fine but
            // throws when the button is pressed.
            menuController.navigationController.goBookingCalendar(notNullBooking.appointmentId!!,
                    "", model.description ?: "",
                    arrayListOf())
        }

        photoView.setOnClickListener {
            menuController.navigationController.goImageFullScreen(photoView,
                notNullBooking.imageName!!)
        }
    }

    abstract protected fun initBookNowButton()
    abstract protected fun setPriceDurationValues(bookingModel: NewsPostBooking)
}
