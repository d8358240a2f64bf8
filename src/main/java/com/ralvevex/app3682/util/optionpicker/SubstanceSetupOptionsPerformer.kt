/*
 * Styles the option chips of a product picker in the Substance look, marking each one as selected,
 * unselected or disabled by a stroke colour on its root view and by its clickable flag. Text
 * options go through setupTextValueState, which sets the text colour and then hands the stroke and
 * clickability to a small helper. Colour swatches go through setupColorValueState, which first
 * lets setWhiteColorIfNeed style a white swatch and otherwise uses the base class's
 * setupOptionColor. Only the selected state uses brandColor; unselected and disabled options both
 * get a white stroke.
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
import com.ralvevex.app3682.util.extension.android.colorizeBackgroundStroke

class SubstanceSetupOptionsPerformer : BaseSetupOptionsPerformer() {

    override fun setupTextValueState(
        textView: TextView,
        pickerValueState: PickerValueState,
        brandColor: Int,
        rootView: View?
    ) {
        // The clickable states get the primary text colour back after an earlier disabled state.
        textView.setTextColor(ContextCompat.getColor(textView.context, R.color.text_color_primary_substance))
        when (pickerValueState) {
            // Unselected and disabled share the white stroke, so they differ only in text colour
            // and clickability.
            PickerValueState.SELECTED -> setupSubstanceTextOption(rootView, textView, brandColor, true)
            PickerValueState.DISABLE -> {
                // The disabled state greys the text.
                textView.setTextColor(ContextCompat.getColor(textView.context, R.color.text_dimension_item_disable))
                setupSubstanceTextOption(rootView, textView, Color.WHITE, false)
            }
            PickerValueState.UNSELECTED -> setupSubstanceTextOption(rootView, textView, Color.WHITE, true)
        }
    }

    /**
     * With a null rootView only the clickable flag changes, because the stroke call is skipped.
     */
    private fun setupSubstanceTextOption(
        rootView: View?,
        textView: TextView,
        color: Int,
        isClickable: Boolean
    ) {
        rootView?.colorizeBackgroundStroke(color)
        textView.isClickable = isClickable
    }

    override fun setupColorValueState(
        pickerValueState: PickerValueState,
        imageView: ImageView,
        color: String,
        brandColor: Int,
        rootView: View?
    ) {
        val context = imageView.context
        val colorNormalDrawable = context.getColorNormalDrawable()
        val colorNormalWhiteDrawable = context.getColorNormalWhiteDrawable()
        val colorDisableWhiteDrawable = context.getColorDisableWhiteDrawable()

        // The white swatch has its own path. When it returns true, stroke, drawable and
        // clickability are already set, so the method stops here. This override never reads its
        // first drawable argument, so passing the normal white drawable twice gives the same
        // result for the selected state.
        if (setWhiteColorIfNeed(
                imageView,
                colorNormalWhiteDrawable,
                colorNormalWhiteDrawable,
                colorDisableWhiteDrawable,
                pickerValueState,
                color,
                brandColor,
                rootView
            )
        ) {
            return
        }

        when (pickerValueState) {
            PickerValueState.SELECTED -> {
                rootView?.colorizeBackgroundStroke(brandColor)
                setupOptionColor(imageView, color, colorNormalDrawable, true)
            }
            PickerValueState.DISABLE -> {
                // Drawable alpha runs from 0 to 255, so 20 leaves the disabled swatch's background
                // about 8% opaque (20 / 255 ≈ 0.08).
                colorNormalDrawable.alpha = 20
                rootView?.colorizeBackgroundStroke(Color.WHITE)
                setupOptionColor(imageView, color, colorNormalDrawable, false)
            }
            PickerValueState.UNSELECTED -> {
                rootView?.colorizeBackgroundStroke(Color.WHITE)
                setupOptionColor(imageView, color, colorNormalDrawable, true)
            }
        }
    }

    override fun setWhiteColorIfNeed(
        imageView: ImageView,
        selectedWhiteCircularDrawable: Drawable,
        normalWhiteCircularDrawable: Drawable,
        disableWhiteCircularDrawable: Drawable,
        pickerValueState: PickerValueState,
        color: String,
        brandColor: Int,
        rootView: View?
    ): Boolean {
        // The string must match exactly, so "#FFFFFF" or "#fff" fall through to the coloured
        // branch in setupColorValueState.
        if (color == "#ffffff") {
            when (pickerValueState) {
                // Selected and unselected white swatches use the same normal white drawable and
                // differ only in stroke colour.
                PickerValueState.SELECTED -> {
                    rootView?.colorizeBackgroundStroke(brandColor)
                    setupWhiteColor(imageView, normalWhiteCircularDrawable, true)
                }
                PickerValueState.UNSELECTED -> {
                    rootView?.colorizeBackgroundStroke(Color.WHITE)
                    setupWhiteColor(imageView, normalWhiteCircularDrawable, true)
                }
                PickerValueState.DISABLE -> {
                    rootView?.colorizeBackgroundStroke(Color.WHITE)
                    setupWhiteColor(imageView, disableWhiteCircularDrawable, false)
                }
            }
            // True tells the caller that the view is fully styled and the coloured path must be
            // skipped.
            return true
        }
        return false
    }
}
