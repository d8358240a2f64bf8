/*
 * Event list row with an attend button, built on the finished-event row. bind styles the button
 * for the current subscription state and decides whether to show it, and initListeners sends the
 * opposite state on click. The stroke is always brand-coloured, while the fill, icon and text
 * colour swap between the two states. The brand colour is read from menuController on every bind.
 */
package com.ralvevex.app3682.recycler.holder.event.list

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.event.Event
import com.ralvevex.app3682.recycler.adapter.event.list.BaseEventAdapter
import com.ralvevex.app3682.util.extension.android.colorizeBackgroundShape
import com.ralvevex.app3682.util.extension.android.colorizeBackgroundStroke
import com.ralvevex.app3682.util.extension.android.colorizeDrawable
import com.ralvevex.app3682.util.extension.android.setVisible

import timber.log.Timber

class EventDefaultBlueberryViewHolder(itemView: View,
                                      menuController: MenuController,
                                      onEventShareItemClickListener: BaseEventAdapter.OnEventShareItemClickListener,
                                      private val onEventAttendItemClickListener: BaseEventAdapter.OnEventAttendItemClickListener,
                                      onEventLocationClickListener: BaseEventAdapter.OnEventLocationClickListener) : EventFinishedBlueberryViewHolder(itemView, menuController, onEventShareItemClickListener, onEventLocationClickListener) {

    private val containerAttendLl = itemView.findViewById<LinearLayout>(R.id.container_attend)
    private val attendIconIv = itemView.findViewById<ImageView>(R.id.attend_icon)
    private val attendTv = itemView.findViewById<TextView>(R.id.attend_text)

    /**
     * For example, canSubscribe true with isSubscribed false shows ATTEND, both true hides the
     * button, and isSubscribed true with canSubscribe false shows ATTENDING.
     */
    override fun bind(event: Event) {
        super.bind(event)
        val brandColor = menuController.brandColor
        colorizeBackgroundStroke(containerAttendLl, brandColor)
        // Subscribed gives a brand fill, the attended icon and ATTENDING in white, while not
        // subscribed gives a white fill, the attend icon tinted with the brand colour and ATTEND
        // in the brand colour.
        if (event.isSubscribed) {
            initViews(brandColor, R.drawable.ic_event_blueberry_attended, R.string.ATTENDING, Color.WHITE)
        } else {
            initViews(Color.WHITE, R.drawable.ic_event_blueberry_attend, R.string.ATTEND, brandColor)
            // The tint has to come after initViews, because it changes the drawable that initViews
            // has just set.
            val drawable = attendIconIv.drawable
            colorizeDrawable(drawable, brandColor)
        }
        // Shown when exactly one of canSubscribe and isSubscribed holds
        containerAttendLl.setVisible(event.canSubscribe && !event.isSubscribed || !event.canSubscribe && event.isSubscribed)
    }

    /**
     * Sets the fill, icon, label and label colour together, so a recycled row never mixes the
     * styling of both states.
     */
    private fun initViews(attendShapeColor: Int, @DrawableRes attendIcon: Int, @StringRes attendText: Int, attendTextColor: Int) {
        colorizeBackgroundShape(containerAttendLl, attendShapeColor)
        attendIconIv.setImageDrawable(ContextCompat.getDrawable(attendIconIv.context, attendIcon))
        attendTv.text = attendTv.context.getString(attendText)
        attendTv.setTextColor(attendTextColor)
    }

    override fun initListeners(event: Event) {
        super.initListeners(event)
        containerAttendLl.setOnClickListener {
            Timber.d("onAttendClicked")
            // Passes the target state, so an unsubscribed event sends true and a subscribed one
            // sends false, always using the event captured at this bind.
            onEventAttendItemClickListener.onEventAttendItemClick(event.id, !event.isSubscribed)
        }
    }
}
