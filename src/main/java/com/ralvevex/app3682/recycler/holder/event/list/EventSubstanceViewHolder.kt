/*
 * Binds an event row that lets the user toggle attendance. bind styles the attend button from the
 * subscription flag, works out whether the event has ended, and shows either the attend button or
 * the inherited finished container. initListeners sends share, location and attend taps to the
 * listeners. Button backgrounds come from the brand gradient of menuController. An attend tap
 * reports the event id with the opposite of the current subscription flag, and the listener is
 * left to change the state.
 */
package com.ralvevex.app3682.recycler.holder.event.list

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.StateListDrawable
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
import com.ralvevex.app3682.util.extension.android.setVisible
import com.ralvevex.app3682.util.preventMultipleClick
import com.ralvevex.app3682.util.stylefactory.substanceButtonBg
import com.ralvevex.app3682.util.stylefactory.substanceButtonStrokeBg
import org.joda.time.LocalDateTime
import timber.log.Timber

class EventSubstanceViewHolder(itemView: View,
                               menuController: MenuController,
                               onEventShareItemClickListener: BaseEventAdapter.OnEventShareItemClickListener,
                               private val onEventAttendItemClickListener: BaseEventAdapter.OnEventAttendItemClickListener,
                               onEventLocationClickListener: BaseEventAdapter.OnEventLocationClickListener)
    : BaseEventViewHolder(itemView, menuController, onEventShareItemClickListener, onEventLocationClickListener) {

    private val shareIv: ImageView = itemView.findViewById(R.id.share)
    private val containerAttendLl: LinearLayout = itemView.findViewById(R.id.container_attend)
    private val attendIconIv: ImageView = itemView.findViewById(R.id.attend_icon)
    private val attendTv: TextView = itemView.findViewById(R.id.attend_text)

    @SuppressLint("SetTextI18n")
    override fun bind(event: Event) {
        super.bind(event)

        // Prefixes the address with the start date in Joda pattern form, and the month name
        // follows the default locale. For example, a start on 5 March gives "Mar 05, " followed by
        // the address.
        locationView.text = event.startDate.toString("MMM dd") + ", " + event.location.address

        // Subscribed events get the filled gradient background, the attended icon, ATTENDING and
        // white text. Other events get the outlined background, the attend icon, ATTEND and the
        // primary substance text colour.
        if (event.isSubscribed) {
            initViews(substanceButtonBg(itemView.resources, menuController.brandGradient),
                    R.drawable.ic_event_substance_attended,
                    R.string.ATTENDING,
                    Color.WHITE)

        } else {
            initViews(substanceButtonStrokeBg(itemView.resources, menuController.brandGradient),
                    R.drawable.ic_event_substance_attend,
                    R.string.ATTEND,
                    ContextCompat.getColor(itemView.context, R.color.text_color_primary_substance))
        }

        // An event has ended once its end date is past. Without an end date it counts as ended one
        // day after its start, so a start at 10:00 on 5 March counts as ended from just after
        // 10:00 on 6 March.
        val endDateExist = event.endDate != null
        val hasEnded = (endDateExist && event.endDate!!.isBefore(LocalDateTime.now()))
                       || event.endDate == null && event.startDate.plusDays(1).isBefore(LocalDateTime.now())
        // The attend button shows only when exactly one of canSubscribe and isSubscribed is true
        // and the event has not ended. It is hidden when both are true or both are false.
        containerAttendLl.setVisible(((event.canSubscribe && !event.isSubscribed)
                                    || (!event.canSubscribe && event.isSubscribed)) && !hasEnded)
        containerFinished.setVisible(hasEnded)
    }

    /**
     * Sets all four attend-button styles on every call, so a reused row never keeps part of the
     * other branch's look.
     */
    private fun initViews(bgContainerAttend: StateListDrawable, @DrawableRes attendIcon: Int, @StringRes attendText: Int, attendColor: Int) {
        containerAttendLl.background = bgContainerAttend
        attendIconIv.setImageDrawable(ContextCompat.getDrawable(attendIconIv.context, attendIcon))
        attendTv.text = attendTv.context.getString(attendText)
        attendTv.setTextColor(attendColor)
    }

    override fun initListeners(event: Event) {
        super.initListeners(event)

        shareIv.setOnClickListener {
            Timber.d("onShareClicked")
            preventMultipleClick(shareIv)
            onEventShareItemClickListener.onEventShareItemClick(event)
        }

        locationView.setOnClickListener {
            Timber.d("onLocationClicked")
            preventMultipleClick(locationView)
            onEventLocationClickListener.onEventLocationClick(event)
        }

        containerAttendLl.setOnClickListener {
            Timber.d("onAttendClicked")
            // Passes the negated subscription flag as the requested new state, for example false
            // when the user is already attending.
            onEventAttendItemClickListener.onEventAttendItemClick(event.id, !event.isSubscribed)
        }
    }
}
