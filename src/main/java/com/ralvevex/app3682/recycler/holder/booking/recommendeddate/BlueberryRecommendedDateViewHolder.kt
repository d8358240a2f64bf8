/*
 * Holder for one recommended date: bind sets the text from getDefaultDayMonth, shows the marker
 * only when selected, tints the marker's background with the brand color and switches the text
 * between white and grey.
 */
package com.ralvevex.app3682.recycler.holder.booking.recommendeddate

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.booking.RecommendedDate
import com.ralvevex.app3682.util.getDefaultDayMonth
import com.ralvevex.app3682.util.extension.android.colorizeBackgroundShape
import com.ralvevex.app3682.util.extension.android.setVisible
import com.ralvevex.app3682.util.extension.android.view

class BlueberryRecommendedDateViewHolder(
        private val root: View,
        private val menuController: MenuController
) : RecyclerView.ViewHolder(root) {

    private val date: TextView by view(R.id.date)
    private val selectedView: ImageView by view(R.id.selected_view)

    fun bind(recommendedDate: RecommendedDate, isSelected: Boolean) {
        selectedView.setVisible(isSelected)
        val dayMonth = getDefaultDayMonth(recommendedDate.date)
        date.text = dayMonth

        // Tinted on every bind, selected or not, so the marker always carries the current brand
        // color when it becomes visible.
        selectedView.colorizeBackgroundShape(menuController.brandColor)

        // Both branches set a color, so a reused holder never keeps the white of an earlier
        // selected row.
        if (isSelected) {
            date.setTextColor(Color.WHITE)
        } else {
            date.setTextColor(ContextCompat.getColor(root.context, R.color.text_blue_grey_700))
        }
    }
}
