/*
 * Adds a free-text field below the question. Setting a new question empties the field. getAnswer
 * trims surrounding whitespace, so an answer made only of spaces comes back empty.
 */
package com.ralvevex.app3682.view.questions

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText

/**
 * A question answered with free text.
 */
class SimpleQuestionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                   defStyleAttr: Int = 0)
    : BaseQuestionView(context, attrs, defStyleAttr) {

    val editText = EditText(context)

    init {
        addView(editText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /**
     * A new question starts with an empty answer.
     */
    override fun setQuestion(question: String?) {
        super.setQuestion(question)
        editText.text.clear()
    }

    override fun getAnswer(): String = editText.text.toString().trim()
}
