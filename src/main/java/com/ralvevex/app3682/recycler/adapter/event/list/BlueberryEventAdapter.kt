/*
 * Lists events with a different row layout for finished and upcoming events. The layout resource
 * id doubles as the view type, so getItemViewType decides the layout and onCreateViewHolder
 * inflates exactly that id. Each holder takes the stored listeners, but the finished holder gets
 * no attend listener.
 */
package com.ralvevex.app3682.recycler.adapter.event.list

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.recycler.holder.event.list.EventDefaultBlueberryViewHolder
import com.ralvevex.app3682.recycler.holder.event.list.EventFinishedBlueberryViewHolder
import org.joda.time.LocalDateTime

class BlueberryEventAdapter(menuController: MenuController,
                            onEventItemClickListener: OnEventItemClickListener,
                            onEventShareItemClickListener: OnEventShareItemClickListener,
                            onEventAttendItemClickListener: OnEventAttendItemClickListener,
                            onEventLocationClickListener: OnEventLocationClickListener) :
        BaseEventAdapter(menuController, onEventItemClickListener, onEventShareItemClickListener,
                onEventAttendItemClickListener, onEventLocationClickListener) {

    /**
     * The else branch compiles only because EventDefaultBlueberryViewHolder is a subtype of the
     * declared return type. Any viewType other than the finished layout gives the default holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventFinishedBlueberryViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return if (viewType == R.layout.item_event_finished_blueberry)
            EventFinishedBlueberryViewHolder(view, menuController, onEventShareItemClickListener,
                    onEventLocationClickListener)
        else
            EventDefaultBlueberryViewHolder(view, menuController, onEventShareItemClickListener,
                    onEventAttendItemClickListener, onEventLocationClickListener)
    }

    /**
     * An event is finished once its endDate has passed. With no endDate, it is finished one day
     * after startDate: a start at 10:00 turns finished after 10:00 the next day. The check uses
     * the current time on every call, so a row's type can change between binds.
     */
    override fun getItemViewType(position: Int): Int {
        val isFinished = events[position].endDate?.isBefore(LocalDateTime.now()) ?:
        events[position].startDate.plusDays(1).isBefore(LocalDateTime.now())
        return if (isFinished)
            R.layout.item_event_finished_blueberry else R.layout.item_event_default_blueberry
    }
}
