/*
 * Option cell that also tints its swatch with the colour in the option's value, after the base
 * bind has set the checked state, the enabled state and the click handler.
 */
package com.ralvevex.app3682.fragment.shop.productdetails.optionslist

import android.content.res.ColorStateList
import android.view.View

import androidx.core.view.ViewCompat

import com.ralvevex.app3682.R
import com.ralvevex.app3682.model.shop.productdetails.OptionsTable
import com.ralvevex.app3682.model.shop.productdetails.option.Option
import com.ralvevex.app3682.util.parseColor

class ColorViewHolder(root: View,
                      backgroundColors: ColorStateList,
                      onClick: ((optionModel: Option) -> Unit)) : ItemViewHolder(root, backgroundColors, onClick) {

    /**
     * Looked up once per holder; the layout must contain option_color, or construction fails on
     * the null.
     */
    private val colorView: View = root.findViewById(R.id.option_color)

    /**
     * The option value is the colour itself, e.g. "#ff0000".
     */
    override fun bind(optionModel: Option, optionState: OptionsTable.OptionState) {
        super.bind(optionModel, optionState)
        // Tinting the swatch rather than the root leaves the root's state tint from the base class
        // untouched.
        ViewCompat.setBackgroundTintList(colorView, ColorStateList.valueOf(parseColor(optionModel.value)))
    }
}
