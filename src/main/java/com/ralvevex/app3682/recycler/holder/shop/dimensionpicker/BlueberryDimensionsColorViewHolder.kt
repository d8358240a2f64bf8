/*
 * Binds a color row in the dimension picker: the option name plus a colored circle. A value equal
 * to #ffffff gets a separate white circular background. Any other value tints the normal circular
 * background with the parsed color. The divider is hidden on the selected row.
 */
package com.ralvevex.app3682.recycler.holder.shop.dimensionpicker

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ralvevex.app3682.R
import com.ralvevex.app3682.model.shop.productdetails.option.Option
import com.ralvevex.app3682.util.parseColor
import com.ralvevex.app3682.util.extension.android.colorizeDrawable
import com.ralvevex.app3682.util.extension.android.setVisible
import de.hdodenhof.circleimageview.CircleImageView
import timber.log.Timber

class BlueberryDimensionsColorViewHolder(itemView: View) : BaseDimensionViewHolder(itemView) {

    companion object {
        private const val WHITE_COLOR = "#ffffff"
    }

    /**
     * Both drawables are fetched once per holder and reused on every bind, not loaded again for
     * each option.
     */
    private val circularWhiteBackgroundDrawable = ContextCompat.getDrawable(itemView.context, R.drawable.background_circular_normal_for_white)
    private val circularBackgroundDrawable = ContextCompat.getDrawable(itemView.context, R.drawable.background_circular_normal)

    override fun bind(option: Option, isSelected: Boolean) {
        itemView.run {
            findViewById<TextView>(R.id.dimensionTitleTv).text = option.name
            val metricValue = option.value
            // ignoreCase is true, so #FFFFFF and #FfFfFf also take the white branch.
            if (metricValue.equals(WHITE_COLOR, true)) {
                findViewById<CircleImageView>(R.id.dimensionValueTv).setImageDrawable(circularWhiteBackgroundDrawable)
            } else {
                Timber.d("ColorTag%s", metricValue)
                // The same drawable instance is tinted again on each bind, so after recycling the
                // circle shows the new option's color.
                circularBackgroundDrawable!!.colorizeDrawable(metricValue.parseColor())
                findViewById<CircleImageView>(R.id.dimensionValueTv).setImageDrawable(circularBackgroundDrawable)
            }
            findViewById<View>(R.id.itemDivider).setVisible(!isSelected)
        }
    }
}
