/*
 * Base holder for the product option cells; subclasses add their own content and call this bind
 * through super.
 */
package com.ralvevex.app3682.fragment.shop.productdetails.optionslist

import android.content.res.ColorStateList
import android.view.View
import android.widget.Checkable

import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3682.model.shop.productdetails.OptionsTable
import com.ralvevex.app3682.model.shop.productdetails.option.Option

/**
 * One option cell: checked when selected, disabled when unavailable. The background follows
 * those states through backgroundColors.
 */
abstract class ItemViewHolder(root: View,
                              backgroundColors: ColorStateList,
                              private val onClick: ((optionModel: Option) -> Unit)) : RecyclerView.ViewHolder(root) {

    init {
        // Set once per holder; from then on the tint list picks its colour from the view's checked
        // and enabled states on each bind.
        ViewCompat.setBackgroundTintList(root, backgroundColors)
    }

    open fun bind(optionModel: Option, optionState: OptionsTable.OptionState) {
        (itemView as? Checkable)?.isChecked = optionState == OptionsTable.OptionState.SELECTED
        // Only UNAVAILABLE disables the cell; every other state leaves it enabled.
        itemView.isEnabled = optionState != OptionsTable.OptionState.UNAVAILABLE
        // Replaced on each bind, so a recycled holder reports the option it now shows.
        itemView.setOnClickListener { onClick(optionModel) }
    }
}
