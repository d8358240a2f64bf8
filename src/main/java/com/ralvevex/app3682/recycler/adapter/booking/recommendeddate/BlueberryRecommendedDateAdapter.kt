/*
 * Shows a list of recommended dates and highlights the row at lastSelectedPosition. A row click
 * only reports the date and its position to the listener; the highlight moves when the owner calls
 * selectItem. setRecommendedDates replaces the list and redraws every row but keeps the stored
 * position.
 */
package com.ralvevex.app3682.recycler.adapter.booking.recommendeddate

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.booking.RecommendedDate
import com.ralvevex.app3682.recycler.holder.booking.recommendeddate.BlueberryRecommendedDateViewHolder
import com.ralvevex.app3682.util.extension.android.inflate

/**
 * Recommended dates with at most one highlighted row; nothing is highlighted until selectItem.
 */
class BlueberryRecommendedDateAdapter(
        private val menuController: MenuController,
        private val onRecommendedDateItemClickListener: OnRecommendedDateItemClickListener
) : RecyclerView.Adapter<BlueberryRecommendedDateViewHolder>() {

    private val recommendedDates = mutableListOf<RecommendedDate>()
    private var lastSelectedPosition = NO_SELECTED_POSITION

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            BlueberryRecommendedDateViewHolder(parent.inflate(R.layout.item_recommended_date_blueberry), menuController)

    override fun onBindViewHolder(holder: BlueberryRecommendedDateViewHolder, position: Int) {
        // A row shows as selected when its position equals lastSelectedPosition; -1 matches no
        // row.
        holder.bind(recommendedDates[position], lastSelectedPosition == position)
        holder.itemView.setOnClickListener {
            onRecommendedDateItemClickListener.onRecommendedDateItemClick(recommendedDates[position], position)
        }
    }

    override fun getItemCount() = recommendedDates.size

    fun setRecommendedDates(recommendedDates: List<RecommendedDate>) {
        this.recommendedDates.clear()
        this.recommendedDates.addAll(recommendedDates)
        notifyDataSetChanged()
    }

    /**
     * E.g. selecting 3 after 1 marks rows 3 and 1 for redraw; they bind on the next layout, after
     * the field holds 3, so only row 3 shows as selected.
     */
    fun selectItem(position: Int) {
        notifyItemChanged(position)
        notifyItemChanged(lastSelectedPosition)
        lastSelectedPosition = position
    }

    interface OnRecommendedDateItemClickListener {
        fun onRecommendedDateItemClick(recommendedDate: RecommendedDate, position: Int)
    }

    companion object {
        private const val NO_SELECTED_POSITION = -1
    }
}
