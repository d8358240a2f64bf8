/*
 * Lays out a product's dimension options in a grid RecyclerView and keeps the product's picked
 * dimension in step with the adapter's selection. On construction it builds an options table from
 * the product's dimensions and registers an observer that copies the selected dimension into the
 * product. It also creates a spare text option view, which this class never attaches and uses only
 * for measuring. The layout manager and adapter are attached on the first pre-draw. The grid's
 * span count and each item's span size are derived from measured text widths.
 */
package com.ralvevex.app3682.fragment.shop.productdetails.base

import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.fragment.shop.productdetails.optionslist.ProductOptionsAdapter
import com.ralvevex.app3682.model.shop.productdetails.OptionsTable
import com.ralvevex.app3682.model.shop.productdetails.baseproductmodel.BaseProductModel
import com.ralvevex.app3682.model.shop.productdetails.dimension.Dimension
import com.ralvevex.app3682.util.extension.android.doOnPreDraw

import kotlin.math.floor
import kotlin.math.min

class OptionsController(
    private val productModel: BaseProductModel,
    private val productOptionsRv: RecyclerView,
    menuController: MenuController
) {

    private val productOptionsAdapter: ProductOptionsAdapter
    private val dummyTextItem: TextView
    /**
     * Reacts only to full data-set changes through onChanged, so item-range notifications do not
     * update the product.
     */
    private val pickedDimensionObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            productModel.pickedDimension = productOptionsAdapter.selectedDimension
        }
    }

    init {
        // Throws if the product has no dimensions, so this must only be created for products that
        // have them.
        val optionsTable = OptionsTable(productModel.dimensions!!)
        productOptionsAdapter = ProductOptionsAdapter(optionsTable, menuController).apply {
            registerAdapterDataObserver(pickedDimensionObserver)
        }
        // Created with the RecyclerView's parent as the ViewGroup argument, because getItemWidth
        // later casts its layout params to MarginLayoutParams.
        dummyTextItem = productOptionsAdapter.createTextOptionView(
            productOptionsRv.parent as ViewGroup)
        // Deferred until pre-draw because createOptionsLayoutManager divides the view's width, and
        // that width is only known once layout has run.
        productOptionsRv.doOnPreDraw {
            it.apply {
                layoutManager = createOptionsLayoutManager(productOptionsRv)
                adapter = productOptionsAdapter
            }
        }
    }

    /**
     * Casts the current layout manager, so this is valid only after the pre-draw block has set the
     * GridLayoutManager.
     */
    private fun getMaxSpanCount(): Int = (productOptionsRv.layoutManager as GridLayoutManager).spanCount

    /**
     * Width of one grid column in pixels; for example, 1000 px over 4 spans gives 250.0.
     */
    private fun getSpanWidth(): Float = productOptionsRv.width * 1.0f / getMaxSpanCount()

    val selectedDimension: Dimension?
        get() = productOptionsAdapter.selectedDimension

    val hasUnselectedOption: Boolean
        get() = productOptionsAdapter.hasUnselectedOption

    private fun createOptionsLayoutManager(view: ViewGroup): GridLayoutManager {
        // Measures the dummy view with whatever text it holds at this moment; for example, a 1000
        // px view with a 240 px item gives 4 spans.
        val maxSpanCount = view.width / getItemWidth()
        productOptionsAdapter.maxSpanCount = maxSpanCount
        val spanSizeLookupListener = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val itemViewType = productOptionsAdapter.getItemViewType(position)
                // Type 0 fills the whole row, type 1 is sized by its text, type 2 takes one span
                return when (itemViewType) {
                    0 -> getMaxSpanCount()
                    1 -> calculateSpanSizeForText(position)
                    2 -> 1
                    else -> throw IllegalStateException("Unexpected item type=" + itemViewType)
                }
            }
        }
        return GridLayoutManager(view.context, maxSpanCount).apply {
            spanSizeLookup = spanSizeLookupListener
        }
    }

    private fun calculateSpanSizeForText(position: Int): Int {
        dummyTextItem.text = productOptionsAdapter.getItem(position)?.value
        // Gives one span more than the number of whole spans the text covers, capped at a full
        // row. With 250 px spans, a 300 px item gives floor(1.2)+1 = 2 and a 500 px item gives
        // floor(2.0)+1 = 3.
        return min(floor(getItemWidth().toDouble() / getSpanWidth()).toInt() + 1, getMaxSpanCount())
    }

    private fun getItemWidth(): Int {
        // A spec of 0 means UNSPECIFIED, so the measured width is the text's natural width; the
        // horizontal margins are then added to it.
        dummyTextItem.measure(0, 0)
        val params = dummyTextItem.layoutParams as ViewGroup.MarginLayoutParams
        val marginHorizontal = params.leftMargin + params.rightMargin
        return dummyTextItem.measuredWidth + marginHorizontal
    }
}
