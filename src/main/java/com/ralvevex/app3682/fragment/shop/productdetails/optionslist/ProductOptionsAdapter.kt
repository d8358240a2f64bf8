/*
 * Shows a product's options as one flat list that is grouped by option name. The group names are
 * sorted, and each group is written as a null title entry followed by that group's options.
 * getItemViewType maps a null entry to a title row and maps an option to a color or text cell
 * based on its type. A click toggles the option in the shared OptionsTable and then rebinds every
 * row, so each cell reads its state again through getOptionState. onAttachedToRecyclerView must
 * run before any option cell is created, because the lazy color lists read the RecyclerView's
 * context.
 */
package com.ralvevex.app3682.fragment.shop.productdetails.optionslist

import android.content.res.ColorStateList
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.shop.productdetails.OptionsTable
import com.ralvevex.app3682.model.shop.productdetails.dimension.Dimension
import com.ralvevex.app3682.model.shop.productdetails.option.Option
import com.ralvevex.app3682.model.shop.productdetails.option.OptionType
import com.ralvevex.app3682.util.dp2px
import com.ralvevex.app3682.util.extension.android.inflate

class ProductOptionsAdapter(private val optionsTable: OptionsTable,
                            menuController: MenuController) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These view-type codes are returned by getItemViewType and switched on in onCreateViewHolder.
     */
    companion object {
        const val TITLE = 0

        const val OPTION_TEXT = 1
        const val OPTION_COLOR = 2
    }

    var maxSpanCount: Int = 0

    private lateinit var recyclerView: RecyclerView

    /**
     * This is lazy because recyclerView is lateinit and is set only in onAttachedToRecyclerView.
     * Reading it any earlier throws UninitializedPropertyAccessException.
     */
    private val backgroundColors: ColorStateList by lazy {
        menuController.shopTemplate.createProductOptionBackgroundColors(recyclerView.context, menuController)
    }

    private val textColors: ColorStateList by lazy {
        menuController.shopTemplate.createProductOptionTextColors(recyclerView.context, menuController)
    }

    private val optionFont = menuController.shopTemplate.textOptionFont

    private val titleFont = menuController.shopTemplate.optionTitleFont

    private val titleMarginTopDp = menuController.shopTemplate.optionTitleMarginTopDp

    /**
     * notifyDataSetChanged is used instead of refreshing one item, so every visible cell picks up
     * its state from the table after the toggle.
     */
    private val onItemClickListener: (option: Option) -> Unit = {
        optionsTable.toggleOption(it)
        notifyDataSetChanged()
    }

    val selectedDimension: Dimension?
        get() = optionsTable.selectedRow

    val hasUnselectedOption: Boolean
        get() = optionsTable.hasUnselectedOption

    /**
     * Sorting makes the order of the groups independent of the map's iteration order.
     */
    private val titles =
            ArrayList(optionsTable.nameToCardinal.keys).sorted()

    // Each group starts with a null entry that stands for its title row
    private val indexToOption =
            titles.flatMapTo(ArrayList()) { title ->
                mutableListOf<Option?>(null).apply {
                    // Example: groups "Color" with 2 options and "Size" with 3 give [null, c1, c2,
                    // null, s1, s2, s3]. That is 7 items, with title rows at positions 0 and 3.
                    addAll(optionsTable.nameToCardinal.getValue(title))
                }
            }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            when (viewType) {
                TITLE -> {
                    // The layout's root is cast to TextView, so the title layout must have a
                    // TextView as its root.
                    val view = parent.inflate(R.layout.item_product_option_group_title) as TextView
                    view.typeface = ResourcesCompat.getFont(parent.context, titleFont)
                    (view.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                            dp2px(parent.resources, titleMarginTopDp)
                    TitleViewHolder(view)
                }

                OPTION_TEXT ->
                    TextViewHolder(createTextOptionView(parent),
                            backgroundColors,
                            textColors,
                            onItemClickListener)

                OPTION_COLOR ->
                    ColorViewHolder(parent.inflate(R.layout.item_product_option_color),
                            backgroundColors,
                            onItemClickListener)

                else -> throw IllegalArgumentException("Illegal viewType=$viewType")
            }

    fun createTextOptionView(parent: ViewGroup): TextView =
            (parent.inflate(R.layout.item_product_option_text) as TextView).apply {
                typeface = ResourcesCompat.getFont(parent.context, optionFont)
            }

    override fun getItemCount() =
            indexToOption.size

    /**
     * A null entry falls through to TITLE. The two conditions cover every type, so the else branch
     * cannot be reached.
     */
    override fun getItemViewType(position: Int) =
            indexToOption[position]?.let {
                when {
                    it.type == OptionType.COLOR -> OPTION_COLOR
                    it.type != OptionType.COLOR -> OPTION_TEXT
                    else -> throw IllegalStateException()
                }
            } ?: TITLE

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val option = indexToOption[position]

        when (holder) {
            is TitleViewHolder -> {
                // The title row takes its text from the name of the next entry. This depends on
                // every group having at least one option; an empty group gives null or an
                // out-of-range index here.
                val optionAfterTitle = indexToOption[position + 1]!!
                holder.bind(optionAfterTitle.name)
            }

            is ItemViewHolder -> {
                // Only non-title positions get an ItemViewHolder, so the entry is non-null here.
                val optionNotNull = option!!
                val optionState = optionsTable.getOptionState(optionNotNull)
                holder.bind(optionNotNull, optionState)
            }
        }
    }

    /**
     * This returns null for title positions.
     */
    fun getItem(position: Int) = indexToOption[position]
}
