/*
 * Styles picker options in the Violet look by changing backgrounds instead of strokes. Text
 * options get a tinted background drawable and black text, and disabled ones also get a
 * strike-through. Colour swatches get a selected, normal or faded drawable through the base
 * class's setupOptionColor. setupColorValueState first hands white swatches to
 * setWhiteColorIfNeed, which picks one of three white circular drawables and returns true so the
 * coloured path is skipped. No method in this class reads brandColor or rootView, so the selected
 * state never shows the brand colour here.
 */
package com.ralvevex.app3682.util.optionpicker

import android.graphics.Color
import android.graphics.Paint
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

class VioletSetupOptionsPerformer : BaseSetupOptionsPerformer() {

    override fun setupTextValueState(
        textView: TextView,
        pickerValueState: PickerValueState,
        brandColor: Int,
        rootView: View?
    ) {
        val normalDrawable = textView.context.getNormalDrawable()
        when (pickerValueState) {
            // Color.WHITE is never read here, because setupBlueberryTextOption skips tinting when
            // isSelected is true. The selected background keeps the drawable's own colouring.
            PickerValueState.SELECTED -> setupBlueberryTextOption(textView, normalDrawable, Color.WHITE, true, true)
            // Disabled and unselected use the same background colour. They differ only in
            // clickability and the strike-through.
            PickerValueState.DISABLE -> setupDisableTextOption(
                textView,
                normalDrawable,
                ContextCompat.getColor(textView.context, R.color.violet_picker_text_background_color),
                false
            )
            PickerValueState.UNSELECTED -> setupBlueberryTextOption(
                textView,
                normalDrawable,
                ContextCompat.getColor(textView.context, R.color.violet_picker_text_background_color),
                true,
                false
            )
        }
    }

    private fun setupDisableTextOption(
        textView: TextView,
        drawable: Drawable,
        drawableColor: Int,
        isClickable: Boolean
    ) {
        // The drawable is tinted before it becomes the background, so the colour shows up as soon
        // as it is assigned.
        drawable.colorizeDrawable(drawableColor)
        textView.background = drawable
        textView.setTextColor(Color.BLACK)
        textView.isClickable = isClickable
        // The strike-through flag is OR-ed in. The other states clear it again when the view is
        // reused for them.
        textView.paintFlags = textView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    }

    private fun setupBlueberryTextOption(
        textView: TextView,
        drawable: Drawable,
        drawableColor: Int,
        isClickable: Boolean,
        isSelected: Boolean
    ) {
        // Only non-selected options are tinted.
        if (!isSelected) {
            drawable.colorizeDrawable(drawableColor)
        }
        textView.background = drawable
        textView.setTextColor(Color.BLACK)
        textView.isClickable = isClickable
        // AND with the inverted flag clears only the strike-through bit. For example, flags
        // holding strike-through and anti-alias keep just anti-alias, and flags without
        // strike-through stay the same.
        textView.paintFlags = textView.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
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
        val colorSelectedWhiteDrawable = context.getColorSelectedWhiteDrawable()
        val colorSelectedColorDrawable = context.getColorSelectedColorDrawable()

        // The call leaves out brandColor and rootView, and this override never reads them. Unlike
        // the Substance look, the selected white swatch gets its own selected drawable here.
        if (setWhiteColorIfNeed(
                imageView,
                colorSelectedWhiteDrawable,
                colorNormalWhiteDrawable,
                colorDisableWhiteDrawable,
                pickerValueState,
                color
            )
        ) {
            return
        }

        when (pickerValueState) {
            // A selected coloured swatch is marked by a dedicated selected drawable, not by a
            // stroke on a root view.
            PickerValueState.SELECTED -> setupOptionColor(imageView, color, colorSelectedColorDrawable, true)
            PickerValueState.DISABLE -> {
                // An alpha of 20 out of 255 makes the disabled swatch's background about 8%
                // opaque.
                colorNormalDrawable.alpha = 20
                setupOptionColor(imageView, color, colorNormalDrawable, false)
            }
            PickerValueState.UNSELECTED -> setupOptionColor(imageView, color, colorNormalDrawable, true)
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
        // This is an exact string match, so upper-case or three-digit white codes are drawn as
        // ordinary colours.
        if (color == "#ffffff") {
            when (pickerValueState) {
                PickerValueState.SELECTED -> setupWhiteColor(imageView, selectedWhiteCircularDrawable, true)
                PickerValueState.UNSELECTED -> setupWhiteColor(imageView, normalWhiteCircularDrawable, true)
                PickerValueState.DISABLE -> setupWhiteColor(imageView, disableWhiteCircularDrawable, false)
            }
            // Returning true marks the swatch as finished, so setupColorValueState returns before
            // its own when block.
            return true
        }
        return false
    }
}
