/*
 * Draws boxed borders over each visible RecyclerView row with one divider drawable, spanning from
 * the parent's left padding to its right padding. For every child it draws a bottom line plus left
 * and right strips. Only the first visible child also gets a top line, so adjacent rows share the
 * line between them.
 */
package com.ralvevex.app3682.recycler.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3682.R

class FourSquareBorderItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val mDivider: Drawable = context
        .resources
        .getDrawable(R.drawable.four_square_recycler_divider)

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val childCount = parent.childCount

        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight

        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            // Example: with a divider 2 px high, a child from y 100 to 200 with no margins gets a
            // bottom line at 200..202 and side strips from 100 to 202, so the strips meet both
            // lines.
            val topOfCurrentChild = child.top + params.topMargin
            if (i == 0)
                drawDivider(c, left, topOfCurrentChild, right,
                    topOfCurrentChild + mDivider.intrinsicHeight)
            val bottomOfCurrentChild = child.bottom + params.bottomMargin
            drawDivider(c, left, bottomOfCurrentChild, right,
                bottomOfCurrentChild + mDivider.intrinsicHeight)
            drawDivider(c, left, topOfCurrentChild, left + mDivider.intrinsicWidth,
                bottomOfCurrentChild + mDivider.intrinsicHeight)
            drawDivider(c, right - mDivider.intrinsicWidth, topOfCurrentChild, right,
                bottomOfCurrentChild + mDivider.intrinsicHeight)

        }
    }

    private fun drawDivider(c: Canvas, left: Int, top: Int, right: Int, bottom: Int) {
        mDivider.setBounds(left, top, right, bottom)
        mDivider.draw(c)
    }
}
