/*
 * Lists a product's options, choosing per row one of two layouts supplied by the caller: COLOR
 * options get the color layout and holder, and every other option type gets the text layout and
 * holder. addAll replaces the whole list and redraws. getItemViewType, onCreateViewHolder and
 * onBindViewHolder must agree on the same two type ids.
 */
package com.ralvevex.app3682.recycler.adapter.shop.cart

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3682.model.shop.productdetails.option.Option
import com.ralvevex.app3682.model.shop.productdetails.option.OptionType
import com.ralvevex.app3682.recycler.holder.shop.cart.ItemSubstanceColorOptionViewHolder
import com.ralvevex.app3682.recycler.holder.shop.cart.ItemSubstanceTextOptionViewHolder
import com.ralvevex.app3682.util.extension.android.inflate

class CartOptionRecyclerAdapter(@param:LayoutRes private val textTypeLayoutId: Int,
                                @param:LayoutRes private val colorTypeLayoutId: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var TEXT_VIEW_TYPE = 0

    private val COLOR_VIEW_TYPE = 1

    private val optionList = ArrayList<Option>()

    /**
     * Clears before adding, so each call replaces the rows rather than appending; an empty list
     * empties the view.
     */
    fun addAll(optionList: List<Option>) {
        this.optionList.run {
            clear()
            addAll(optionList)
        }
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        // With no else branch this when must name every OptionType, so adding an option type means
        // assigning it a view type here.
        return when (optionList[position].type) {
            OptionType.SIZE,
            OptionType.WEIGHT,
            OptionType.VOLUME,
            OptionType.DIAGONAL,
            OptionType.LENGTH,
            OptionType.WIDTH,
            OptionType.HEIGHT,
            OptionType.CUSTOM -> TEXT_VIEW_TYPE
            OptionType.COLOR -> COLOR_VIEW_TYPE
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Only ids returned by getItemViewType reach here; any other id throws.
        return when (viewType) {
            TEXT_VIEW_TYPE -> ItemSubstanceTextOptionViewHolder(viewGroup.inflate(textTypeLayoutId))
            COLOR_VIEW_TYPE -> ItemSubstanceColorOptionViewHolder(viewGroup.inflate(colorTypeLayoutId))
            else -> throw IllegalStateException("There's no type that matches $viewType")
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Recomputes the type from the option, so the cast matches the holder that
        // onCreateViewHolder built for that same type.
        val viewType = getItemViewType(position)
        val option = optionList[position]
        if (viewType == TEXT_VIEW_TYPE) {
            (viewHolder as ItemSubstanceTextOptionViewHolder).bind(option)
        } else if (viewType == COLOR_VIEW_TYPE) {
            (viewHolder as ItemSubstanceColorOptionViewHolder).bind(option)
        }
    }

    override fun getItemCount(): Int {
        return optionList.size
    }
}
