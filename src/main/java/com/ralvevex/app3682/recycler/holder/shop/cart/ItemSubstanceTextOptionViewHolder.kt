/*
 * Shows one option as two plain texts, its name and its value, for options rendered without a
 * color swatch.
 */
package com.ralvevex.app3682.recycler.holder.shop.cart

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3682.R
import com.ralvevex.app3682.model.shop.productdetails.option.Option

class ItemSubstanceTextOptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun bind(option: Option) = itemView.run {
        findViewById<TextView>(R.id.optionNameTv).text = option.name
        findViewById<TextView>(R.id.optionValueTv).text = option.value
    }
}
