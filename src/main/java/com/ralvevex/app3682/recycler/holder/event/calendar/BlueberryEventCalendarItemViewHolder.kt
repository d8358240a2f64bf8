/*
 * Calendar row that, after the shared name and address binding, tints its default shape with the
 * brand colour and toggles a selection shape.
 */
package com.ralvevex.app3682.recycler.holder.event.calendar

import android.view.View
import android.widget.ImageView

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.event.Event
import com.ralvevex.app3682.util.extension.android.colorizeBackgroundShape
import com.ralvevex.app3682.util.extension.android.setVisible

class BlueberryEventCalendarItemViewHolder(itemView: View,
                                           private val menuController: MenuController) : BaseEventCalendarItemViewHolder(itemView) {

    private val selectedShape: ImageView = itemView.findViewById(R.id.selected_shape)
    private val defaultShape: ImageView = itemView.findViewById(R.id.default_shape)

    override fun bind(event: Event) {
        super.bind(event)
        // Only the row at adapter position 0 shows the selected shape, and every other row hides
        // it, so a recycled holder does not keep a stale highlight.
        selectedShape.setVisible(adapterPosition == 0)
        colorizeBackgroundShape(defaultShape, menuController.brandColor)
    }
}
