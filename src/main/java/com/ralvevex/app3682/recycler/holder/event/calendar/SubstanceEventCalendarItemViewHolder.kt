/*
 * Calendar row that paints its line view with the brand gradient after the shared name and address
 * binding.
 */
package com.ralvevex.app3682.recycler.holder.event.calendar

import android.graphics.drawable.GradientDrawable
import android.view.View

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.event.Event
import com.ralvevex.app3682.util.extension.android.colorizeGradientView

class SubstanceEventCalendarItemViewHolder(itemView: View,
                                           private val menuController: MenuController) : BaseEventCalendarItemViewHolder(itemView) {

    private val line: View = itemView.findViewById(R.id.line)

    override fun bind(event: Event) {
        super.bind(event)
        // The gradient runs top to bottom and is reapplied on every bind, taking its colours from
        // menuController at that moment.
        colorizeGradientView(line, menuController.brandGradient, GradientDrawable.Orientation.TOP_BOTTOM)
    }
}
