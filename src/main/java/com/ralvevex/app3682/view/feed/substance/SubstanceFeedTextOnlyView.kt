/*
 * A text-only feed view that keeps all of BaseFeedTextOnlyView's behaviour and changes only the
 * layout resource it reports.
 */
package com.ralvevex.app3682.view.feed.substance

import android.content.Context
import android.util.AttributeSet

import androidx.annotation.LayoutRes

import com.ralvevex.app3682.R
import com.ralvevex.app3682.view.feed.BaseFeedTextOnlyView

import kotlin.jvm.JvmOverloads

class SubstanceFeedTextOnlyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseFeedTextOnlyView(context, attrs, defStyleAttr) {

    /**
     * Reports the substance-styled text-only feed layout as this view's layout id.
     */
    @LayoutRes
    override fun getLayoutId(): Int = R.layout.feed_text_only_substance_layout
}
