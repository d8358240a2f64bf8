/*
 * Styles option-picker views in one fixed look: text options get a tinted background and a text
 * colour for each state, and colour options get a swatch drawable for each state.
 * setupColorValueState first hands the colour to setWhiteColorIfNeed, which deals with pure white
 * using dedicated white circular drawables. Only when that returns false does it colour a swatch
 * through the base setupOptionColor. In every branch, DISABLE also makes the view not clickable.
 */
package com.ralvevex.app3682.util.optionpicker

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.ralvevex.app3682.R
import com.ralvevex.app3682.model.shop.productdetails.option.PickerValueState
import com.ralvevex.app3682.util.getColorDisableWhiteDrawable
import com.ralvevex.app3682.util.getColorNormalDrawable
import com.ralvevex.app3682.util.getColorNormalWhiteDrawable
import com.ralvevex.app3682.util.getColorSelectedColorDrawable
import com.ralvevex.app3682.util.getColorSelectedWhiteDrawable
import com.ralvevex.app3682.util.getNormalDrawable
import com.ralvevex.app3682.util.extension.android.colorizeDrawable

class BlueberrySetupOptionsPerformer : BaseSetupOptionsPerformer() {
    override fun setupTextValueState(textView: TextView, pickerValueState: PickerValueState, brandColor: Int, rootView: View?) {
        val context = textView.context
        val drawable = context.getNormalDrawable()

        // Selected uses a brandColor background with white text. Unselected and disabled both use
        // a white background and differ only in text colour and in whether the view can be
        // clicked.
        when (pickerValueState) {
            PickerValueState.SELECTED -> {
                setupBlueberryTextOption(textView, drawable, brandColor, Color.WHITE, true)
            }
            PickerValueState.DISABLE -> {
                setupBlueberryTextOption(textView, drawable, Color.WHITE, ContextCompat.getColor(textView.context, R.color.text_dimension_item_disable), false)
            }
            PickerValueState.UNSELECTED -> {
                setupBlueberryTextOption(textView, drawable, Color.WHITE, ContextCompat.getColor(textView.context, R.color.text_blue_grey_2), true)
            }
        }
    }

    /**
     * Runs colorizeDrawable with drawableColor on the drawable, then assigns it as the background
     * and sets the text colour and clickability.
     */
    private fun setupBlueberryTextOption(textView: TextView, drawable: Drawable, drawableColor: Int,
                                         textColor: Int, isClickable: Boolean) {
        colorizeDrawable(drawable, drawableColor)
        textView.apply {
            background = drawable
            setTextColor(textColor)
            this.isClickable = isClickable
        }
    }

    override fun setupColorValueState(pickerValueState: PickerValueState, imageView: ImageView, color: String, brandColor: Int, rootView: View?) {
        // All five drawables are fetched on every call, even though at most one of them is used.
        val normalDrawable = imageView.context.getColorNormalDrawable()
        val normalWhiteCircularDrawable = imageView.context.getColorNormalWhiteDrawable()
        val disableWhiteCircularDrawable = imageView.context.getColorDisableWhiteDrawable()
        val selectedWhiteCircularDrawable = imageView.context.getColorSelectedWhiteDrawable()
        val selectedDrawable = imageView.context.getColorSelectedColorDrawable()

        // brandColor and rootView are not forwarded, so setWhiteColorIfNeed receives the base
        // defaults, 0 and null.
        if (!setWhiteColorIfNeed(imageView, selectedWhiteCircularDrawable, normalWhiteCircularDrawable,
                        disableWhiteCircularDrawable, pickerValueState, color)
        ) {
            when (pickerValueState) {
                PickerValueState.SELECTED -> {
                    setupOptionColor(imageView, color, selectedDrawable, true)
                }
                PickerValueState.DISABLE -> {
                    // ALPHA is 20 on Drawable's 0–255 scale, so a disabled swatch is drawn at
                    // about 8% opacity. The alpha is set before setupOptionColor puts the drawable
                    // into the view.
                    normalDrawable.alpha = ALPHA.toInt()
                    setupOptionColor(imageView, color, normalDrawable, false)
                }
                PickerValueState.UNSELECTED -> {
                    setupOptionColor(imageView, color, normalDrawable, true)
                }
            }
        }
    }

    override fun setWhiteColorIfNeed(imageView: ImageView, selectedWhiteCircularDrawable: Drawable,
                                     normalWhiteCircularDrawable: Drawable, disableWhiteCircularDrawable: Drawable,
                                     pickerValueState: PickerValueState, color: String, brandColor: Int, rootView: View?)
            : Boolean {
        // This is an exact, case-sensitive string match: "#FFFFFF" or "#fff" is not treated as
        // white and falls through to the normal coloured swatch.
        if (color == WHITE_COLOR) {
            when (pickerValueState) {
                PickerValueState.SELECTED -> {
                    setupWhiteColor(imageView, selectedWhiteCircularDrawable, true)
                }
                PickerValueState.UNSELECTED -> {
                    setupWhiteColor(imageView, normalWhiteCircularDrawable, true)
                }
                PickerValueState.DISABLE -> {
                    setupWhiteColor(imageView, disableWhiteCircularDrawable, false)
                }
            }
            return true
        }
        return false
    }
}
