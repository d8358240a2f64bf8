/*
 * Binds a color row that shows only a circle; the option name and isSelected are ignored. A value
 * of #ffffff in any case uses the white background drawable. Other values tint the normal circular
 * drawable.
 */
package com.ralvevex.app3682.recycler.holder.shop.dimensionpicker

import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import com.ralvevex.app3682.R
import com.ralvevex.app3682.model.shop.productdetails.option.Option
import com.ralvevex.app3682.util.extension.android.colorizeDrawable
import de.hdodenhof.circleimageview.CircleImageView

class SubstanceDimensionColorViewHolder(itemView: View) : BaseDimensionViewHolder(itemView) {

    companion object {
        private const val WHITE_COLOR = "#ffffff"
    }

    private val circularWhiteBackgroundDrawable = ContextCompat.getDrawable(itemView.context, R.drawable.background_circular_normal_for_white)
    /**
     * Fetched once per holder and tinted again on every bind instead of being replaced.
     */
    private var circularBackgroundDrawable = ContextCompat.getDrawable(itemView.context, R.drawable.background_circular_normal)

    override fun bind(option: Option, isSelected: Boolean) {
        itemView.run {
            val metricValue = option.value
            if (metricValue.equals(WHITE_COLOR, true)) {
                findViewById<CircleImageView>(R.id.dimensionColorIv).setImageDrawable(circularWhiteBackgroundDrawable)
            } else {
                // Color.parseColor accepts #RRGGBB or #AARRGGBB, so "#ff0000" gives opaque red. A
                // string it cannot parse throws IllegalArgumentException.
                circularBackgroundDrawable!!.colorizeDrawable(Color.parseColor(metricValue))
                findViewById<CircleImageView>(R.id.dimensionColorIv).setImageDrawable(circularBackgroundDrawable)
            }
        }
    }
}
