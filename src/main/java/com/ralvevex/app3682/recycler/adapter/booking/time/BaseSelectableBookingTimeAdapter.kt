/*
 * Adapter base for booking time lists in which at most one row is drawn as selected: it copies
 * CalendarItem values into its own list, binds each holder with whether its position matches the
 * remembered selection, and passes row clicks on as item plus position. Subclasses supply only
 * onCreateViewHolder. A click does not change the selection by itself; it changes only through
 * selectItem or unSelectAll.
 */
package com.ralvevex.app3682.recycler.adapter.booking.time

import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.booking.CalendarItem
import com.ralvevex.app3682.recycler.holder.booking.time.BaseBookingTimeViewHolder

abstract class BaseSelectableBookingTimeAdapter(protected val menuController: MenuController,
                                                private val onBookingTimeClickListener: (item: CalendarItem,
                                                                                         position: Int)
                                                                                             -> Unit)
    : RecyclerView.Adapter<BaseBookingTimeViewHolder>() {

    companion object {
        private const val NO_SELECTED_POSITION = -1
    }

    private val items = mutableListOf<CalendarItem>()

    /**
     * Index of the highlighted row, or -1 for none.
     */
    private var lastSelectedPosition = NO_SELECTED_POSITION

    override fun onBindViewHolder(holder: BaseBookingTimeViewHolder, position: Int) {
        // The selected flag is recomputed on every bind, so only the row whose index equals
        // lastSelectedPosition is drawn as selected.
        holder.bind(items[position], lastSelectedPosition == position)
        // The lambda captures the position passed to this bind, which is the one reported to the
        // listener.
        holder.itemView.setOnClickListener { onBookingTimeClickListener.invoke(items[position],
                position) }
    }

    override fun getItemCount(): Int = items.size

    /**
     * Copies into the adapter's own list and redraws every row; lastSelectedPosition is kept, so
     * the same index stays highlighted in the new list until unSelectAll.
     */
    fun setItems(items: List<CalendarItem>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    fun selectItem(position: Int) {
        // Both the new and the old row are notified; their rebinds run on a later layout pass,
        // after the field is updated, so moving from 2 to 5 redraws 5 as selected and 2 as not.
        notifyItemChanged(position)
        notifyItemChanged(lastSelectedPosition)
        lastSelectedPosition = position
    }

    fun unSelectAll() {
        notifyItemChanged(lastSelectedPosition)
        lastSelectedPosition = NO_SELECTED_POSITION
    }
}
