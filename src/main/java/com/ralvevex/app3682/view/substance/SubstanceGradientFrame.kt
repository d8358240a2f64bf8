package com.ralvevex.app3682.view.substance

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.FrameLayout

import com.ralvevex.app3682.model.settings.brandgradient.BrandGradient
import com.ralvevex.app3682.util.extension.android.colorizeGradientView

/**
 * A frame filled with the brand gradient, drawn from the top-left to the bottom-right corner.
 */
class SubstanceGradientFrame @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                       defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    fun setGradient(gradient: BrandGradient) {
        colorizeGradientView(gradient, GradientDrawable.Orientation.TL_BR)
    }
}
