/*
 * A view for the OG tag in a new post that keeps BaseNewPostOgView's behaviour and changes only
 * the layout it reports.
 */
package com.ralvevex.app3682.view.feed.substance

import android.content.Context
import android.util.AttributeSet

import androidx.annotation.LayoutRes

import com.ralvevex.app3682.R
import com.ralvevex.app3682.view.feed.BaseNewPostOgView

import kotlin.jvm.JvmOverloads

class SubstanceNewPostPostOgView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseNewPostOgView(context, attrs, defStyleAttr) {

    /**
     * Reports the substance-styled new-post OG tag layout as this view's layout id.
     */
    @LayoutRes
    override fun getLayoutId(): Int = R.layout.og_tag_new_post_substance_layout
}
