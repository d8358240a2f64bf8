/*
 * Wraps another SpinnerAdapter and prepends a placeholder row showing nothingText at position 0,
 * shifting every real row down by EXTRA. Counts, items, ids, views and observers are passed to the
 * wrapped adapter with the shift undone. Text in both the closed and the dropdown views is
 * restyled with a fixed font, color and size. The placeholder is disabled, and it shows as an
 * empty view in the dropdown when no dropdown layout is given.
 */
package com.ralvevex.app3682.adapter

import android.content.Context
import android.database.DataSetObserver
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListAdapter
import android.widget.SpinnerAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.ralvevex.app3682.R
import com.ralvevex.app3682.util.dp2px

class NothingSelectedSpinnerAdapter(
        private var adapter: SpinnerAdapter,
        private var nothingSelectedLayout: Int,
        private var nothingSelectedDropdownLayout: Int,
        private val context: Context,
        private var nothingText: String) : SpinnerAdapter, ListAdapter {

    /**
     * Passes -1 as the dropdown layout, which makes the placeholder's dropdown row an empty View.
     */
    constructor(spinnerAdapter: SpinnerAdapter,
                nothingSelectedLayout: Int,
                context: Context,
                nothingText: String) : this(spinnerAdapter, nothingSelectedLayout, -1, context, nothingText)

    /**
     * EXTRA is the number of placeholder rows. FONT_SIZE is in sp through TextView.textSize.
     * HORIZONTAL_PADDING is in dp and converted with dp2px.
     */
    companion object {
        private const val EXTRA = 1
        private const val FONT_SIZE = 14
        private const val HORIZONTAL_PADDING = 10
    }

    private var layoutInflater: LayoutInflater = LayoutInflater.from(context)
    private val font = ResourcesCompat.getFont(context, R.font.montserrat_regular)

    /**
     * convertView is ignored, so each call builds a new view. Both the placeholder layout and the
     * wrapped adapter's views must contain android.R.id.text1.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val text: TextView
        if (position == 0) {
            view = getNothingSelectedView(parent)
            text = view.findViewById<TextView>(android.R.id.text1)
            text.text = nothingText
        } else {
            view = adapter.getView(position - NothingSelectedSpinnerAdapter.EXTRA, null, parent)
            text = view.findViewById<TextView>(android.R.id.text1)
        }

        // Zeroes only the left padding and keeps the other three sides.
        view.setPadding(0, view.paddingTop, view.paddingRight, view.paddingBottom)
        text.typeface = font
        text.setTextColor(ContextCompat.getColor(context, R.color.text_dark_blue_grey))
        text.textSize = NothingSelectedSpinnerAdapter.FONT_SIZE.toFloat()
        return view
    }

    private fun getNothingSelectedView(parent: ViewGroup): View {
        return layoutInflater.inflate(nothingSelectedLayout, parent, false)
    }

    /**
     * Real rows map back by subtracting EXTRA; for example, position 3 asks the wrapped adapter
     * for row 2.
     */
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {

        if (position == 0) {
            return if (nothingSelectedDropdownLayout === -1) View(context) else getNothingSelectedDropdownView(parent)
        }

        val view: View = adapter.getDropDownView(position - EXTRA, null, parent)
        val text = view.findViewById<TextView>(android.R.id.text1)
        text.typeface = font
        text.setTextColor(ContextCompat.getColor(context, R.color.text_dark_blue_grey))
        text.setPadding(dp2px(context.resources, NothingSelectedSpinnerAdapter.HORIZONTAL_PADDING.toFloat()),
                view.paddingTop,
                dp2px(context.resources, NothingSelectedSpinnerAdapter.HORIZONTAL_PADDING.toFloat()),
                view.paddingBottom)
        text.textSize = NothingSelectedSpinnerAdapter.FONT_SIZE.toFloat()
        return view
    }

    private fun getNothingSelectedDropdownView(parent: ViewGroup): View {
        return layoutInflater.inflate(nothingSelectedDropdownLayout, parent, false)
    }

    /**
     * An empty wrapped adapter gives 0, so no lone placeholder is shown; 3 real items give 4.
     */
    override fun getCount(): Int {
        val count = adapter.count
        return if (count == 0) count else count + EXTRA
    }

    /**
     * The placeholder has no item, so position 0 yields null.
     */
    override fun getItem(position: Int): Any? {
        return if (position == 0) null else adapter.getItem(position - EXTRA)
    }

    /**
     * Position 0 gets id 0 - EXTRA = -1; the rest use the wrapped adapter's ids.
     */
    override fun getItemId(position: Int): Long {
        return if (position >= EXTRA) adapter.getItemId(position - EXTRA) else (position - EXTRA).toLong()
    }

    override fun hasStableIds(): Boolean {
        return adapter.hasStableIds()
    }

    /**
     * A single view type is reported; getView and getDropDownView never reuse convertView.
     */
    override fun getItemViewType(position: Int): Int {
        return 0
    }

    override fun getViewTypeCount(): Int {
        return 1
    }

    override fun isEmpty(): Boolean {
        return adapter.isEmpty
    }

    override fun registerDataSetObserver(dataSetObserver: DataSetObserver) {
        adapter.registerDataSetObserver(dataSetObserver)
    }

    override fun unregisterDataSetObserver(dataSetObserver: DataSetObserver) {
        adapter.unregisterDataSetObserver(dataSetObserver)
    }

    override fun areAllItemsEnabled(): Boolean {
        return false
    }

    /**
     * Only the placeholder is disabled, so it can't be picked from the dropdown.
     */
    override fun isEnabled(position: Int): Boolean {
        return position != 0
    }
}
