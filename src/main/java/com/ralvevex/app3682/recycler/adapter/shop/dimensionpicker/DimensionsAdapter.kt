/*
 * Shows a product's chosen options as a list, one row per Option, with holders supplied by the
 * shop template passed in. Every option type uses the text layout except COLOR, which uses the
 * color layout. selectedOptions is the one backing list for all rows: addAll replaces it and
 * redraws, and addOrRemoveOption toggles an entry, with cleverAdd replacing any entry of the same
 * name. setPreviousSelectedOptions sets pickerValueState to SELECTED directly on the matching
 * Option objects.
 */
package com.ralvevex.app3682.recycler.adapter.shop.dimensionpicker

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3682.model.shop.DimensionsModel
import com.ralvevex.app3682.model.shop.productdetails.option.Option
import com.ralvevex.app3682.model.shop.productdetails.option.OptionType
import com.ralvevex.app3682.model.shop.productdetails.option.PickerValueState
import com.ralvevex.app3682.model.template.abstracttemplate.AbstractShopTemplate
import com.ralvevex.app3682.recycler.holder.shop.dimensionpicker.BaseDimensionViewHolder

class DimensionsAdapter(private val template: AbstractShopTemplate) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val VIEW_TYPE_TEXT = 0
        private const val VIEW_TYPE_COLOR = 1
    }

    /**
     * Public and mutable, and read directly by getItemCount and binding, so callers that change it
     * themselves must also notify the adapter.
     */
    val selectedOptions = ArrayList<Option>()

    /**
     * Replaces the whole list rather than appending to it, then redraws every row.
     */
    fun addAll(optionList: List<Option>) {
        selectedOptions.clear()
        selectedOptions.addAll(optionList)
        notifyDataSetChanged()
    }

    /*
    * Marks the selected options that are found among
    * the available dimension values as selected.
    * */
    fun setPreviousSelectedOptions(
        availableDimensionValues: List<DimensionsModel>,
        isUpdateSelected: Boolean
    ) {
        // For each dimension, an entry of selectedOptions counts as found when dimension.options
        // contains an equal Option. A found entry whose value also matches one of those options
        // gets SELECTED on its own instance, so anyone holding that same Option sees the change.
        availableDimensionValues.forEach { dimension ->
            val usersPreviouslySelectedOptions = dimension.options
            val foundSelectedOptions = selectedOptions.filter {
                usersPreviouslySelectedOptions.contains(it)
            }
            foundSelectedOptions.forEach { foundOption ->
                val foundPreviouslySelectedOption = usersPreviouslySelectedOptions
                    .firstOrNull { option -> option.value == foundOption.value }
                if (foundPreviouslySelectedOption !== null)
                    foundOption.pickerValueState = PickerValueState.SELECTED
            }
            // This runs inside the loop, so with isUpdateSelected true the list is redrawn once
            // per dimension. With false, the new states show only at the next bind.
            if (isUpdateSelected) notifyDataSetChanged()
        }
    }

    /**
     * isSelected is the option's current state: true removes it by equality, and false adds it
     * through cleverAdd. Neither branch notifies the adapter, so the caller must refresh the rows.
     */
    fun addOrRemoveOption(option: Option, isSelected: Boolean) {
        if (isSelected) selectedOptions.remove(option)
        else cleverAdd(option)
    }

    /*
    * Replaces any selected options having the same name
    * as the given option with that option.
    * */
    private fun cleverAdd(optionToAdd: Option) {
        // Example: with [color red, size M] selected, adding color blue removes red and appends
        // blue, giving [size M, color blue], so the replacement moves to the end of the list.
        val optionsWithSameTypeOfCurrentOption = ArrayList<Option>()
        val foundOptionsWithSameType = selectedOptions.filter { opt ->
            opt.name == optionToAdd.name
        }
        optionsWithSameTypeOfCurrentOption.addAll(foundOptionsWithSameType)
        selectedOptions.removeAll(optionsWithSameTypeOfCurrentOption)
        selectedOptions.add(optionToAdd)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // viewType comes from getItemViewType, and any value other than the two constants throws.
        when (viewType) {
            VIEW_TYPE_COLOR -> return template
                .getDimensionColorViewHolder(inflater, parent)
            VIEW_TYPE_TEXT -> return template
                .getDimensionTextViewHolder(inflater, parent)
            else -> throw IllegalStateException("There's no type that matches $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemViewType = getItemViewType(position)
        val isLastPosition: Boolean = position == itemCount - 1
        val viewTypeOption = selectedOptions[position]

        when (itemViewType) {
            // Both branches cast to BaseDimensionViewHolder, so the template's holders must extend
            // it or binding throws ClassCastException. isLastPosition is true only for the final
            // row, for example position 4 when itemCount is 5.
            VIEW_TYPE_COLOR -> (holder as BaseDimensionViewHolder)
                .bind(viewTypeOption, isLastPosition)
            VIEW_TYPE_TEXT -> (holder as BaseDimensionViewHolder)
                .bind(viewTypeOption, isLastPosition)
        }
    }

    override fun getItemViewType(position: Int): Int {
        val optionType = selectedOptions[position].type
        // Because this when is an expression, it must cover every OptionType, so adding a constant
        // to the enum fails compilation until a branch is added here.
        return when (optionType) {
            OptionType.SIZE -> VIEW_TYPE_TEXT
            OptionType.WIDTH -> VIEW_TYPE_TEXT
            OptionType.HEIGHT -> VIEW_TYPE_TEXT
            OptionType.LENGTH -> VIEW_TYPE_TEXT
            OptionType.DIAGONAL -> VIEW_TYPE_TEXT
            OptionType.VOLUME -> VIEW_TYPE_TEXT
            OptionType.WEIGHT -> VIEW_TYPE_TEXT
            OptionType.CUSTOM -> VIEW_TYPE_TEXT
            OptionType.COLOR -> VIEW_TYPE_COLOR
        }
    }

    override fun getItemCount(): Int {
        return selectedOptions.size
    }
}
