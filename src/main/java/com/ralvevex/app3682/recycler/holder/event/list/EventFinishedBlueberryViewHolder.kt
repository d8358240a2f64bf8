/*
 * Shows an event row in its finished state. bind first lets BaseEventViewHolder fill the inherited
 * views, then sets its own description, formatted start date and address. initListeners routes
 * taps on the share and location containers to the listeners held by the base class. Both methods
 * call the superclass first, so base setup always runs before these additions.
 */
package com.ralvevex.app3682.recycler.holder.event.list

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.CallSuper
import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.event.Event
import com.ralvevex.app3682.recycler.adapter.event.list.BaseEventAdapter
import com.ralvevex.app3682.util.getDefaultDate
import com.ralvevex.app3682.util.preventMultipleClick
import timber.log.Timber

open class EventFinishedBlueberryViewHolder(itemView: View,
                                            menuController: MenuController,
                                            onEventShareItemClickListener: BaseEventAdapter.OnEventShareItemClickListener,
                                            onEventLocationClickListener: BaseEventAdapter.OnEventLocationClickListener)
    : BaseEventViewHolder(itemView, menuController, onEventShareItemClickListener, onEventLocationClickListener) {

    /**
     * Each view is looked up once per holder, and the layout must contain every one of these ids.
     * A missing view would fail here, since each property has a non-null type.
     */
    private val descriptionView: TextView = itemView.findViewById(R.id.description)
    private val dateView: TextView = itemView.findViewById(R.id.date)
    private val shareContainer: LinearLayout = itemView.findViewById(R.id.container_share)
    private val locationContainer: LinearLayout = itemView.findViewById(R.id.container_location)

    @CallSuper
    override fun bind(event: Event) {
        super.bind(event)
        descriptionView.text = event.description
        dateView.text = getDefaultDate(event.startDate)
        // locationView comes from the base holder, and here it shows only the address with no date
        // prefix.
        locationView.text = event.location.address
    }

    override fun initListeners(event: Event) {
        super.initListeners(event)

        // Each listener captures the event passed to this call, so a tap reports that event until
        // initListeners runs again. preventMultipleClick receives the tapped container before the
        // listener is notified.
        shareContainer.setOnClickListener {
            Timber.d("onShareClicked")
            preventMultipleClick(shareContainer)
            onEventShareItemClickListener.onEventShareItemClick(event)
        }

        locationContainer.setOnClickListener {
            Timber.d("onLocationClicked")
            preventMultipleClick(locationContainer)
            onEventLocationClickListener.onEventLocationClick(event)
        }
    }
}
