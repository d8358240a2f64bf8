/*
 * Adds a bottom offset of space pixels to the items in the last row of a linear or grid list;
 * other items get no offset from this decoration.
 */
package com.ralvevex.app3682.recycler.decoration

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class SpaceAfterItemsDecoration(private val space: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val spanCount: Int
        // GridLayoutManager is checked first because it extends LinearLayoutManager. Any other
        // manager, or none, throws.
        when (parent.layoutManager) {
            is GridLayoutManager -> spanCount = (parent.layoutManager as GridLayoutManager).spanCount
            is LinearLayoutManager -> spanCount = 1
            else -> throw IllegalArgumentException(
                    "Unsupported layoutManager type: ${parent.layoutManager?.javaClass?.name}")
        }
        // This counts items, not span sizes: 7 items in 3 spans give 1 last item (position 6), and
        // 6 items give 3 (positions 3 to 5).
        val lastItemsCount = if (state.itemCount % spanCount != 0) state.itemCount % spanCount else spanCount
        if (parent.getChildAdapterPosition(view) >= state.itemCount - lastItemsCount) {
            outRect.bottom = space
            outRect.top = 0
        }
    }
}
