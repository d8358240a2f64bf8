/*
 * Substance-styled event details screen built on BaseEventDetailsFragment that adds its own
 * toolbar, a share button, a tappable location line and a styled attend button. The attend button
 * has two looks: a filled brand gradient with white text for a subscribed event, and a gradient
 * stroke with the primary text color otherwise. initViews picks the look from the loaded event,
 * while onSubscribeSuccess and onUnSubscribeSuccess switch it after the presenter's request
 * succeeds, all through initContainerAttend.
 */
package com.ralvevex.app3682.fragment.events.details

import android.annotation.SuppressLint
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.maps.MapActivity
import com.ralvevex.app3682.model.event.Event
import com.ralvevex.app3682.util.initSubstanceToolbar
import com.ralvevex.app3682.util.preventMultipleClick
import com.ralvevex.app3682.util.extension.android.view
import com.ralvevex.app3682.util.stylefactory.substanceButtonBg
import com.ralvevex.app3682.util.stylefactory.substanceButtonStrokeBg
import com.ralvevex.app3682.view.substance.SubstanceToolbarLayout
import timber.log.Timber

class SubstanceEventDetailsFragment : BaseEventDetailsFragment() {

    companion object {

        private val TAG: String = SubstanceEventDetailsFragment::class.java.getName()

        /**
         * Stores the event id under EXTRA_EVENT_ID in the fragment arguments, which Android keeps
         * when it recreates the fragment.
         */
        fun newInstance(eventId: Long): SubstanceEventDetailsFragment {
            val fragment = SubstanceEventDetailsFragment()
            val args = Bundle()
            args.putLong("EXTRA_EVENT_ID", eventId)
            fragment.arguments = args
            return fragment
        }
    }

    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)
    private val share: ImageView by view(R.id.share)

    override fun setToolbarTitle(title: String) {
        substanceToolbar.title = title
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Toolbar setup runs before the base fragment's onViewCreated and receives both the
        // substance toolbar and the inherited toolbar.
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
        super.onViewCreated(view, savedInstanceState)
    }

    @SuppressLint("SetTextI18n")
    override fun fillData(event: Event) {
        super.fillData(event)
        // Shows month and day followed by the address, e.g. a start on 5 June gives "Jun 05, " and
        // then the address.
        locationTv.text = event.startDate.toString("MMM dd") +
                ", " + event.location.address
    }

    override fun initViews(event: Event) {
        super.initViews(event)
        if (event.isSubscribed) {
            // -1 as an ARGB color int is opaque white.
            initContainerAttend(substanceButtonBg(resources, menuController.brandGradient),
                    R.drawable.ic_event_substance_attended, R.string.ATTENDING, -1)
        } else {
            val bg = substanceButtonStrokeBg(resources, menuController.brandGradient)
            initContainerAttend(bg, R.drawable.ic_event_substance_attend, R.string.ATTEND,
                    ContextCompat.getColor(context!!, R.color.text_color_primary_substance))
        }
    }

    override fun setListeners(event: Event) {
        super.setListeners(event)
        share.setOnClickListener {
            Timber.d("onShareClicked")
            // Guards the share button against repeated taps before the presenter builds and starts
            // the share.
            preventMultipleClick(share)
            presenter.shareEvent(this@SubstanceEventDetailsFragment, event)
        }
        locationTv.setOnClickListener {
            Timber.d("onLocationClicked")
            preventMultipleClick(locationTv)
            // Opens the map screen for the location of the event captured when the listeners were
            // set.
            MapActivity.showLocation(context!!, event.location)
        }
    }

    /**
     * Applies the background, icon, text and text color of the attend button.
     */
    private fun initContainerAttend(bgContainerAttend: StateListDrawable,
                                    @DrawableRes attendIcon: Int,
                                    @StringRes attendText: Int,
                                    attendColor: Int) {
        containerAttendLl.background = bgContainerAttend
        attendIconIv.setImageDrawable(ContextCompat.getDrawable(context!!, attendIcon))
        attendTv.text = attendTv.context.getString(attendText)
        attendTv.setTextColor(attendColor)
    }

    /**
     * Applies the same look as the subscribed branch of initViews, so the button updates without
     * reloading the event.
     */
    override fun onSubscribeSuccess() {
        initContainerAttend(substanceButtonBg(resources, menuController.brandGradient),
                R.drawable.ic_event_substance_attended, R.string.ATTENDING, -1)
    }

    /**
     * Applies the same look as the unsubscribed branch of initViews.
     */
    override fun onUnSubscribeSuccess() {
        val bg = substanceButtonStrokeBg(resources, menuController.brandGradient)
        initContainerAttend(bg, R.drawable.ic_event_substance_attend, R.string.ATTEND,
                ContextCompat.getColor(context!!, R.color.text_color_primary_substance))
    }

    override fun getLayoutRes(): Int = R.layout.fragment_event_details_substance

}
