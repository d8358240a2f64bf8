/*
 * Fills a RadioGroup with one button for each answer variant. Each button stores its variant's id
 * as its tag. getAnswer converts the checked button's tag to text, or returns null when no button
 * is checked.
 */
package com.ralvevex.app3682.view.questions

import android.content.Context
import android.util.AttributeSet
import android.widget.RadioButton
import android.widget.RadioGroup

import com.ralvevex.app3682.model.feedback.RadioButtonModel

/**
 * A question answered by choosing one variant; the answer is the chosen variant's id.
 */
class RadioButtonsQuestionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                         defStyleAttr: Int = 0)
    : BaseQuestionView(context, attrs, defStyleAttr) {

    private val radioGroup = RadioGroup(context)

    init {
        addView(radioGroup, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setAnswers(answers: List<RadioButtonModel>) {
        radioGroup.removeAllViews()
        answers.forEach { answer ->
            radioGroup.addView(RadioButton(context).apply {
                // RadioGroup tracks the checked button by view id, so each button needs a distinct
                // id. generateViewId provides one.
                id = generateViewId()
                text = answer.text
                tag = answer.id
            })
        }
    }

    override fun getAnswer(): String? {
        val checked = radioGroup.findViewById<RadioButton>(radioGroup.checkedRadioButtonId) ?: return null
        return checked.tag.toString()
    }
}
