/*
 * Reserves room for a divider in getItemOffsets and paints the divider into that same room in
 * onDraw. Both methods therefore use the drawable's intrinsic height and skip the same last item.
 */
package com.ralvevex.app3682.recycler.decoration

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * Draws the divider drawable under every item except the last one. A null drawable draws nothing.
 */
class LineDividerItemDecorator(private val divider: Drawable?) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val divider = divider ?: return
        if (parent.getChildAdapterPosition(view) < state.itemCount - 1) {
            // The bottom offset equals the divider's height, leaving exactly the strip that onDraw
            // fills.
            outRect.bottom = divider.intrinsicHeight
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val divider = divider ?: return
        val left = parent.paddingLeft
        // The divider spans the list's width inside its horizontal padding.
        val right = parent.width - parent.paddingRight

        // Only attached children are visited, so off-screen items are not drawn.
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (parent.getChildAdapterPosition(child) >= state.itemCount - 1) continue
            val params = child.layoutParams as RecyclerView.LayoutParams
            // Starts below the child's bottom margin, so the line sits in the reserved offset
            // rather than over the margin.
            val top = child.bottom + params.bottomMargin
            divider.setBounds(left, top, right, top + divider.intrinsicHeight)
            divider.draw(canvas)
        }
    }
}
