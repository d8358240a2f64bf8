/*
 * Adds a top offset of space pixels to the items in the first row of a linear or grid list,
 * counting one span per item.
 */
package com.ralvevex.app3682.recycler.decoration

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class SpaceBeforeItemsDecoration(private val space: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val spanCount: Int
        // Grid is matched before Linear since it is a subclass. With no layout manager, the !!
        // throws a NullPointerException rather than the IllegalArgumentException.
        when (parent.layoutManager) {
            is GridLayoutManager -> spanCount = (parent.layoutManager as GridLayoutManager).spanCount
            is LinearLayoutManager -> spanCount = 1
            else -> throw IllegalArgumentException(
                    "Unsupported layoutManager type: ${parent.layoutManager!!.javaClass.name}")
        }
        // Example: with 3 spans, positions 0, 1 and 2 get the top space; in a linear list only
        // position 0 does.
        if (parent.getChildAdapterPosition(view) < spanCount) {
            outRect.bottom = 0
            outRect.top = space
        }
    }
}
