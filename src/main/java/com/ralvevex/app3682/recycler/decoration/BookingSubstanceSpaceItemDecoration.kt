/*
 * Adds a fixed gap after each item but the last. The gap is read once from a dimension resource,
 * so the context must not be null. It goes below the item in a vertical LinearLayoutManager and to
 * the right otherwise.
 */
package com.ralvevex.app3682.recycler.decoration

import android.content.Context
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3682.R

/**
 * Gap between the items of the booking lists (dates, times, staff), along the list's orientation.
 */
class BookingSubstanceSpaceItemDecoration(context: Context?) : RecyclerView.ItemDecoration() {

    private val space = context!!.resources.getDimensionPixelSize(R.dimen.booking_substance_item_space)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // With 5 items, positions 0 to 3 get the gap and position 4 gets none, so no trailing
        // space follows the list.
        if (parent.getChildAdapterPosition(view) >= state.itemCount - 1) return
        val layoutManager = parent.layoutManager
        // Any other layout manager, and a horizontal LinearLayoutManager, falls to the right-hand
        // gap.
        if (layoutManager is LinearLayoutManager && layoutManager.orientation == RecyclerView.VERTICAL) {
            outRect.bottom = space
        } else {
            outRect.right = space
        }
    }
}
