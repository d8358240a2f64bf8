/*
 * Computes per-item offsets for a grid of gridSize columns. The first row gets outer top spacing
 * and later rows get the inner spacing above them. First and last columns get outer side spacing,
 * and middle columns split the inner spacing. The side correction is recomputed from the parent
 * width on every call.
 */
package com.ralvevex.app3682.recycler.decoration

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class VioletProductListSpacesItemDecoration(
        private val sizeGridSpacingInside: Int,
        private val sizeGridSpacingTopBottom: Int,
        private val sizeGridSpacingRightLeft: Int,
        private val gridSize: Int) : RecyclerView.ItemDecoration() {

    private var needLeftSpacing = false

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Difference between the plain column width and the column width with inner spacing removed
        val rightLeft: Int = parent.width / gridSize - ((parent.width.toFloat() - sizeGridSpacingInside.toFloat() * (gridSize - 1)) / gridSize).toInt()

        val position = (view.layoutParams as RecyclerView.LayoutParams).viewAdapterPosition

        // Positions below gridSize form the first row, so only they take the outer top spacing.
        if (position < gridSize) {
            outRect.top = sizeGridSpacingTopBottom
        } else {
            outRect.top = sizeGridSpacingInside
        }

        when {
            // First column: outer left spacing. The second column is matched by its
            // position below.
            position % gridSize == 0 -> {
                outRect.left = sizeGridSpacingRightLeft
                outRect.right = rightLeft
                needLeftSpacing = true
            }
            (position + 1) % gridSize == 0 -> {
                needLeftSpacing = false
                outRect.right = sizeGridSpacingRightLeft
                outRect.left = rightLeft
            }
            position % gridSize == 1 -> {
                needLeftSpacing = false
                // Example: with width 1000, gridSize 3 and inside 30, rightLeft is 333 - 313 = 20.
                // So this left of 10 plus the first column's right of 20 makes the 30 gap.
                outRect.left = sizeGridSpacingInside - rightLeft
                // When the second column is also second to last, as with three columns, both of
                // its sides take inside minus rightLeft.
                if ((position + 2) % gridSize == 0) {
                    outRect.right = sizeGridSpacingInside - rightLeft
                } else {
                    outRect.right = sizeGridSpacingInside / 2
                }
            }
            (position + 2) % gridSize == 0 -> {
                needLeftSpacing = false
                outRect.left = sizeGridSpacingInside / 2
                outRect.right = sizeGridSpacingInside - rightLeft
            }
            else -> {
                needLeftSpacing = false
                outRect.left = sizeGridSpacingInside / 2
                outRect.right = sizeGridSpacingInside / 2
            }
        }
        // The last two adapter positions get outer bottom spacing. With no adapter attached, this
        // throws KotlinNullPointerException.
        if (parent.getChildAdapterPosition(view) == (parent.adapter?.itemCount
                ?: throw KotlinNullPointerException()) - 1) {
            outRect.bottom = sizeGridSpacingTopBottom
        } else if (parent.getChildAdapterPosition(view) == (parent.adapter?.itemCount
                ?: throw KotlinNullPointerException()) - 2) {
            outRect.bottom = sizeGridSpacingTopBottom
        } else {
            outRect.bottom = 0
        }
    }

}
