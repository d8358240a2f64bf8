/*
 * An OG tag view that keeps BaseOgiView's behaviour and changes only the layout resource it
 * reports.
 */
package com.ralvevex.app3682.view.feed.substance

import android.content.Context
import android.util.AttributeSet

import androidx.annotation.LayoutRes

import com.ralvevex.app3682.R
import com.ralvevex.app3682.view.feed.BaseOgiView

import kotlin.jvm.JvmOverloads

class SubstanceOgiView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseOgiView(context, attrs, defStyleAttr) {

    /**
     * Reports the substance-styled news OG tag layout as this view's layout id.
     */
    @LayoutRes
    override fun getLayoutId(): Int = R.layout.og_tag_news_substance_layout
}
