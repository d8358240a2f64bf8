/*
 * Binds a text row by writing only the option's value into the value view; the name and the
 * selection flag are not used.
 */
package com.ralvevex.app3682.recycler.holder.shop.dimensionpicker

import android.view.View
import android.widget.TextView
import com.ralvevex.app3682.R
import com.ralvevex.app3682.model.shop.productdetails.option.Option

class SubstanceDimensionTextViewHolder(itemView: View) : BaseDimensionViewHolder(itemView) {

    override fun bind(option: Option, isSelected: Boolean) {
        itemView.run {
            val metricValue = option.value
            findViewById<TextView>(R.id.dimensionValueTv).text = metricValue
        }
    }
}
