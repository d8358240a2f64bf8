/*
 * Binds a text-type option cell. The shared ItemViewHolder base receives the option, its state,
 * the background colors and the click callback. This subclass applies the text color list once
 * when the holder is built and, on each bind, sets the label to the option's value.
 */
package com.ralvevex.app3682.fragment.shop.productdetails.optionslist

import android.content.res.ColorStateList
import android.view.View
import android.widget.TextView

import com.ralvevex.app3682.R
import com.ralvevex.app3682.model.shop.productdetails.OptionsTable
import com.ralvevex.app3682.model.shop.productdetails.option.Option

class TextViewHolder(root: View,
                     backgroundColors: ColorStateList,
                     textColors: ColorStateList,
                     onClick: ((optionModel: Option) -> Unit)) : ItemViewHolder(root, backgroundColors, onClick) {

    private val button = root.findViewById<TextView>(R.id.button).apply {
        setTextColor(textColors)
    }

    override fun bind(optionModel: Option, optionState: OptionsTable.OptionState) {
        // The base bind runs first, so the label is set after the shared state has been applied.
        super.bind(optionModel, optionState)
        button.text = optionModel.value
    }
}
