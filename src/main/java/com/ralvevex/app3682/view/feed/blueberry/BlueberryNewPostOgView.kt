/*
 * Blueberry-styled new-post Open Graph preview that only swaps in its own layout resource.
 */
package com.ralvevex.app3682.view.feed.blueberry

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app3682.R
import com.ralvevex.app3682.view.feed.BaseNewPostOgView

class BlueberryNewPostOgView: BaseNewPostOgView {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)

    override fun getLayoutId(): Int {
        return R.layout.og_tag_new_post_blueberry_layout
    }
}
