/*
 * Lists events in a single row layout, leaving storage, binding and clicks to the base adapter.
 * getItemViewType is not overridden, so every row shares one view type.
 */
package com.ralvevex.app3682.recycler.adapter.event.list

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.recycler.holder.event.list.BaseEventViewHolder
import com.ralvevex.app3682.recycler.holder.event.list.EventSubstanceViewHolder

class SubstanceEventAdapter(menuController: MenuController,
                            onEventItemClickListener: OnEventItemClickListener,
                            onEventShareItemClickListener: OnEventShareItemClickListener,
                            onEventAttendItemClickListener: OnEventAttendItemClickListener,
                            onEventLocationClickListener: OnEventLocationClickListener) :
        BaseEventAdapter(menuController, onEventItemClickListener, onEventShareItemClickListener,
                onEventAttendItemClickListener, onEventLocationClickListener) {

    /**
     * viewType is ignored because there is only one layout. Every holder gets all three listeners
     * that the base class passes to holders.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseEventViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_event_substance, parent, false)
        return EventSubstanceViewHolder(view, menuController, onEventShareItemClickListener,
                onEventAttendItemClickListener, onEventLocationClickListener)
    }
}
