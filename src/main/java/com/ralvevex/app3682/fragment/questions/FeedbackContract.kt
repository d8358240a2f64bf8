/*
 * Defines the feedback screen's contract: the presenter sends an AnswerModel, and the view hears
 * of success or gets an error as a string resource id or a message.
 */
package com.ralvevex.app3682.fragment.questions

import androidx.annotation.StringRes
import com.ralvevex.app3682.base.fragment.BasePresenter
import com.ralvevex.app3682.model.feedback.AnswerModel

interface FeedbackContract {

    abstract class Presenter : BasePresenter() {
        abstract fun sendFeedback(answerModel: AnswerModel)
    }

    interface View {
        fun onSendFeedbackSuccess()
        fun showErrorMessage(@StringRes errorId: Int?, errorMsg: String?)
    }
}
