/*
 * Comment view that reuses BaseCommentView's binding as is, and only supplies the
 * comment_layout_blueberry layout.
 */
package com.ralvevex.app3682.view.comment

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app3682.R

/**
 * @see [BaseCommentView]
 */
class EssentialCommentView
/**
 * The generated overloads let the view be built from XML with the standard constructor shapes.
 */
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseCommentView(R.layout.comment_layout_blueberry, context, attrs, defStyleAttr)
