/*
 * A horizontal LinearLayout whose only own behaviour is resizing an optional name TextView.
 */
package com.ralvevex.app3682.fragment.profile.myprofile.blueberry

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.LinearLayout
import android.widget.TextView

class HeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    fun setTextSize(size: Float) {
        // The size is taken in raw pixels, not sp. The call does nothing while tvName is null.
        tvName?.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
    }

    private var tvName: TextView? = null
}
