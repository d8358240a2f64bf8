/*
 * Shows one option as its name plus a circle filled with the option value parsed as a color.
 */
package com.ralvevex.app3682.recycler.holder.shop.cart

import android.graphics.Color
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3682.R
import com.ralvevex.app3682.model.shop.productdetails.option.Option
import com.ralvevex.app3682.util.extension.android.colorizeBackgroundShape

import de.hdodenhof.circleimageview.CircleImageView

class ItemSubstanceColorOptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    companion object {
        private const val BORDER_WIDTH = 1
        private const val WHITE_COLOR = "#ffffff"
    }

    fun bind(option: Option)  = itemView.run{
        findViewById<TextView>(R.id.optionNameTv).text = option.name
        // Exact string match, so only lowercase "#ffffff" gets the 1px black border that keeps
        // white visible; other values set the width to 0, so a reused row drops an earlier border.
        if(option.value == WHITE_COLOR) {
            setupColorBorder(BORDER_WIDTH, Color.BLACK, this)
        } else {
            setupColorBorder(0, Color.WHITE, this)
        }
        // Color.parseColor throws IllegalArgumentException when the value is not a color string it
        // accepts.
        findViewById<CircleImageView>(R.id.dimensionColor).colorizeBackgroundShape(Color.parseColor(option.value))
    }

    private fun setupColorBorder(width: Int, color: Int, itemView: View) {
        itemView.findViewById<CircleImageView>(R.id.dimensionColor).apply {
            borderWidth = width
            borderColor = color
        }
    }
}
