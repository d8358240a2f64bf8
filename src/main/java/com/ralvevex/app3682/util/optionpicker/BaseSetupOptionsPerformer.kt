/*
 * Shared base for option-picker styling: subclasses decide how text and colour option views look
 * for each PickerValueState, and the protected helpers here put a finished drawable and
 * clickability on an ImageView. setupOptionColor fills and outlines one layer of a layered
 * drawable with the option's colour, while setupWhiteColor uses a ready-made drawable unchanged.
 */
package com.ralvevex.app3682.util.optionpicker

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.ralvevex.app3682.R
import com.ralvevex.app3682.model.shop.productdetails.option.PickerValueState
import com.ralvevex.app3682.util.parseColor

abstract class BaseSetupOptionsPerformer {
    companion object {
        const val WHITE_COLOR = "#ffffff"
        const val ALPHA = 20F
        /**
         * Passed to GradientDrawable.setStroke, which takes pixels, so the outline does not scale
         * with screen density.
         */
        protected const val STROKE_WIDTH = 2
    }

    abstract fun setupTextValueState(textView: TextView, pickerValueState: PickerValueState, brandColor: Int, rootView: View? = null)
    abstract fun setupColorValueState(pickerValueState: PickerValueState, imageView: ImageView, color: String,
                                      brandColor: Int = 0, rootView: View? = null)
    /**
     * Returns true when it has already styled the view itself, so callers skip their own colour
     * handling.
     */
    abstract fun setWhiteColorIfNeed(imageView: ImageView, selectedWhiteCircularDrawable: Drawable,
                                    normalWhiteCircularDrawable: Drawable, disableWhiteCircularDrawable: Drawable,
                                    pickerValueState: PickerValueState, color: String, brandColor: Int = 0,
                                     rootView: View? = null): Boolean
    
    protected fun setupOptionColor(imageView: ImageView, color: String, drawable: Drawable, isClickable: Boolean) {
        // The drawable must be a LayerDrawable holding a GradientDrawable layer with id
        // selected_background, otherwise one of these casts throws.
        val layerDrawable = drawable as LayerDrawable
        (layerDrawable.findDrawableByLayerId(R.id.selected_background) as GradientDrawable).apply {
            setColor(parseColor(color))
            setStroke(STROKE_WIDTH, Color.BLACK)
        }

        imageView.apply {
            setImageDrawable(layerDrawable)
            this.isClickable = isClickable
        }
    }

    protected fun setupWhiteColor(imageView: ImageView, drawable: Drawable, isClickable: Boolean) {
        imageView.apply {
            setImageDrawable(drawable)
            this.isClickable = isClickable
        }
    }
}
