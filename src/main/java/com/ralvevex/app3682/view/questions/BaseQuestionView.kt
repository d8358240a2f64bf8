package com.ralvevex.app3682.view.questions

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A feedback question: its text on top and, below it, the answer control of the subclass.
 */
abstract class BaseQuestionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                          defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    private val questionTv = TextView(context)

    init {
        orientation = VERTICAL
        addView(questionTv, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    open fun setQuestion(question: String?) {
        questionTv.text = question
    }

    /**
     * The user's answer to the shown question, or null or empty when there is none.
     */
    abstract fun getAnswer(): String?
}
