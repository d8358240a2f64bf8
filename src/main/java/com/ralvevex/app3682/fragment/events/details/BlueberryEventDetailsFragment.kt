/*
 * Shows one event's details in the Blueberry style, adding a start date, address, share and map
 * actions, and a colored attend button to the shared base screen. The base class drives setup
 * through fillData, initViews and setListeners, and each override calls super first and then adds
 * its own views. The attend button has two looks, filled with the brand color for "attending" and
 * white with brand-colored text for "attend". initViews picks the look from the event, and the
 * presenter's subscribe and unsubscribe callbacks switch between them.
 */
package com.ralvevex.app3682.fragment.events.details

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.maps.MapActivity
import com.ralvevex.app3682.model.event.Event
import com.ralvevex.app3682.util.getDefaultDate
import com.ralvevex.app3682.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app3682.util.extension.android.colorizeBackgroundShape
import com.ralvevex.app3682.util.extension.android.colorizeBackgroundStroke
import com.ralvevex.app3682.util.extension.android.colorizeDrawable
import com.ralvevex.app3682.util.extension.android.view
import com.ralvevex.app3682.util.preventMultipleClick
import timber.log.Timber

class BlueberryEventDetailsFragment : BaseEventDetailsFragment() {

    private val statusBar: View by view(R.id.status_bar)

    private val dateView: TextView by view(R.id.date)
    private val containerShare: LinearLayout by view(R.id.container_share)
    private val containerLocation: LinearLayout by view(R.id.container_location)

    override fun getLayoutRes() = R.layout.fragment_event_details_blueberry

    /**
     * Toolbar and status bar are styled before the base setup runs.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun setToolbarTitle(title: String) {
        toolbar.setTitle(title)
    }

    override fun fillData(event: Event) {
        super.fillData(event)
        dateView.text = getDefaultDate(event.startDate)
        locationTv.text = event.location.address
    }

    /**
     * The brand-colored stroke is set once here and is never changed by the subscribe callbacks,
     * which only swap the fill, icon and text.
     */
    override fun initViews(event: Event) {
        super.initViews(event)
        val brandColor = menuController.brandColor
        containerAttendLl.colorizeBackgroundStroke(brandColor)
        if (event.isSubscribed) {
            initAttendTextView(
                    containerAttendColor = brandColor,
                    drawableRes = R.drawable.ic_event_blueberry_attended,
                    textRes = R.string.ATTENDING,
                    textColor = Color.WHITE)
        } else {
            initAttendTextView(
                    containerAttendColor = Color.WHITE,
                    drawableRes = R.drawable.ic_event_blueberry_attend,
                    textRes = R.string.ATTEND,
                    textColor = brandColor)
            // The unattended icon is tinted after it is set, so its color follows the brand color
            // instead of the drawable's own color.
            attendIconIv.drawable.colorizeDrawable(brandColor)
        }
    }

    override fun setListeners(event: Event) {
        super.setListeners(event)
        containerShare.setOnClickListener {
            Timber.d("onShareClicked")
            // Each click first calls preventMultipleClick on its container before acting, so a
            // quick double tap does not fire the same action twice.
            preventMultipleClick(containerShare)
            presenter.shareEvent(this, event)
        }
        containerLocation.setOnClickListener {
            Timber.d("onLocationClicked")
            preventMultipleClick(containerLocation)
            // context!! throws if the fragment is not attached when the click arrives.
            MapActivity.showLocation(context!!, event.location)
        }
    }

    /**
     * Applies one complete look to the attend button, setting the fill color, icon, label and
     * label color together so no part is left over from the other look.
     */
    private fun initAttendTextView(
            containerAttendColor: Int,
            @DrawableRes drawableRes: Int,
            @StringRes textRes: Int,
            textColor: Int
    ) {
        containerAttendLl.colorizeBackgroundShape(containerAttendColor)
        attendIconIv.setImageDrawable(ContextCompat.getDrawable(context!!, drawableRes))
        attendTv.text = attendTv.context.getString(textRes)
        attendTv.setTextColor(textColor)
    }

    /**
     * Same look as the subscribed branch of initViews.
     */
    override fun onSubscribeSuccess() {
        initAttendTextView(
                containerAttendColor = menuController.brandColor,
                drawableRes = R.drawable.ic_event_blueberry_attended,
                textRes = R.string.ATTENDING,
                textColor = Color.WHITE)
    }

    /**
     * Same look as the unsubscribed branch of initViews, including tinting the icon after it is
     * set.
     */
    override fun onUnSubscribeSuccess() {
        val brandColor = menuController.brandColor
        initAttendTextView(
                containerAttendColor = Color.WHITE,
                drawableRes = R.drawable.ic_event_blueberry_attend,
                textRes = R.string.ATTEND,
                textColor = brandColor)
        attendIconIv.drawable.colorizeDrawable(brandColor)
    }

    companion object {
        /**
         * The id travels in the fragment arguments under "EXTRA_EVENT_ID", which the framework
         * keeps when it recreates the fragment.
         */
        fun newInstance(eventId: Long): BlueberryEventDetailsFragment {
            return BlueberryEventDetailsFragment().apply {
                arguments = Bundle().apply { putLong("EXTRA_EVENT_ID", eventId) }
            }
        }
    }
}
