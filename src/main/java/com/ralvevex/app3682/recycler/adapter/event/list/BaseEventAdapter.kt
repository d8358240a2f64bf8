/*
 * Shows a list of events in a RecyclerView and keeps its own editable copy of them. Subclasses
 * create the view holders and read that list to choose row types. Binding hands each row its event
 * and a whole-row click listener. The three mutators replace the list, append to it, or toggle one
 * event's subscription flags, and each one tells the adapter which rows changed. The listener
 * interfaces are stored here so that subclasses can pass them on to their holders.
 */
package com.ralvevex.app3682.recycler.adapter.event.list

import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.event.Event
import com.ralvevex.app3682.recycler.holder.event.list.BaseEventViewHolder
import timber.log.Timber

abstract class BaseEventAdapter(protected val menuController: MenuController,
                                protected val onEventItemClickListener: OnEventItemClickListener,
                                protected val onEventShareItemClickListener: OnEventShareItemClickListener,
                                protected val onEventAttendItemClickListener: OnEventAttendItemClickListener,
                                protected val onEventLocationClickListener: OnEventLocationClickListener) :
        RecyclerView.Adapter<BaseEventViewHolder>() {

    companion object {
        private val TAG = BaseEventAdapter::class.java.simpleName
    }

    /**
     * The adapter owns this list. The setters copy items into it, so later changes to a caller's
     * list do not show up until it is passed in again.
     */
    protected val events: MutableList<Event> = mutableListOf()

    override fun onBindViewHolder(holder: BaseEventViewHolder, position: Int) {
        holder.bind(events[position])
        // The click lambda captures the bound position and reads events at click time. It relies
        // on the row being rebound after any change in the list.
        holder.itemView.setOnClickListener {
            Timber.d("onEventItemClicked")
            onEventItemClickListener.onEventItemClick(events[position])
        }
    }

    override fun getItemCount(): Int {
        return events.size
    }

    /**
     * Clearing before adding replaces the contents. Every row is then redrawn because no finer
     * change is reported.
     */
    fun setEvents(events: List<Event>) {
        this.events.clear()
        this.events.addAll(events)
        notifyDataSetChanged()
    }

    fun addEvents(events: List<Event>) {
        this.events.addAll(events)
        notifyDataSetChanged()
    }

    /**
     * first throws NoSuchElementException when no event has this id. Both flags are inverted:
     * canSubscribe=true and isSubscribed=false become false and true. Only that row is refreshed.
     */
    fun updateEvent(eventId: Long) {
        val event = events.first { it.id == eventId }
        val index = events.indexOf(event)
        val updatedEvent = event.copy(canSubscribe = !event.canSubscribe, isSubscribed = !event.isSubscribed)
        events[index] = updatedEvent
        notifyItemChanged(index)
    }

    interface OnEventItemClickListener {
        fun onEventItemClick(event: Event)
    }

    interface OnEventShareItemClickListener {
        fun onEventShareItemClick(event: Event)
    }

    interface OnEventAttendItemClickListener {
        fun onEventAttendItemClick(eventId: Long, isSubscribe: Boolean)
    }

    interface OnEventLocationClickListener {
        fun onEventLocationClick(event: Event)
    }
}
