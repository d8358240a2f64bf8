/*
 * Draws a divider drawable over the list after layout. Under each visible child it draws a line
 * across the parent's padded width, and beside each child a vertical strip starting at the child's
 * right edge. The drawable defaults to simple_recycler_divider, and @JvmOverloads also gives Java
 * callers a constructor taking only a Context.
 */
package com.ralvevex.app3682.recycler.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable

import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3682.R

class GridDividerItemDecoration : RecyclerView.ItemDecoration {

    private val mDivider: Drawable

    @JvmOverloads
    constructor(context: Context, @DrawableRes drawableId: Int = R.drawable.simple_recycler_divider) {
        mDivider = context.resources.getDrawable(drawableId)
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        val childCount = parent.childCount

        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams

            val top = child.bottom + params.bottomMargin
            val bottom = top + mDivider.intrinsicHeight

            mDivider.setBounds(left, top, right, bottom)
            mDivider.draw(canvas)

            // The two intrinsicWidth terms cancel, so the strip runs from child.right to
            // child.right plus the divider width, and from the child's top margin to its bottom
            // margin.
            mDivider.setBounds(
                child.right + mDivider.intrinsicWidth - mDivider.intrinsicWidth,
                child.top + params.topMargin,
                child.right + mDivider.intrinsicWidth,
                child.bottom + params.bottomMargin)
            mDivider.draw(canvas)
        }
    }
}
