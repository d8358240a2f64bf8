/*
 * Binds a text row in the dimension picker: the option name goes in the title, the raw value
 * string goes in the value view, and the divider is hidden when the row is selected.
 */
package com.ralvevex.app3682.recycler.holder.shop.dimensionpicker

import android.view.View
import android.widget.TextView
import com.ralvevex.app3682.R
import com.ralvevex.app3682.model.shop.productdetails.option.Option
import com.ralvevex.app3682.util.extension.android.setVisible

class BlueberryDimensionsTextViewHolder(itemView: View) : BaseDimensionViewHolder(itemView) {

    override fun bind(option: Option, isSelected: Boolean) {
        itemView.run {
            findViewById<TextView>(R.id.dimensionTitleTv).text = option.name
            val metricValue = option.value
            findViewById<TextView>(R.id.dimensionValueTv).text = metricValue
            findViewById<View>(R.id.itemDivider).setVisible(!isSelected)
        }
    }
}
