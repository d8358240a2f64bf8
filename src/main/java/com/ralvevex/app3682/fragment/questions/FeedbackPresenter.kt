/*
 * Forwards a feedback answer to the repository taken from the MenuController and sends the
 * repository's result back to the view.
 */
package com.ralvevex.app3682.fragment.questions

import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.component.network.repository.FeedbackRepository
import com.ralvevex.app3682.model.feedback.AnswerModel

class FeedbackPresenter(view: FeedbackDialogFragment, menuController: MenuController) : FeedbackContract.Presenter() {

    private val view: FeedbackContract.View = view
    private val feedbackRepository: FeedbackRepository = menuController.feedbackRepository

    override fun sendFeedback(answerModel: AnswerModel) {
        // coroutineContext comes from BasePresenter. The first lambda reports success, and the
        // second passes the error id and message through unchanged; either may be null.
        feedbackRepository.sendAnswers(answerModel, coroutineContext, { view.onSendFeedbackSuccess() },
            { errorId, errorMsg -> view.showErrorMessage(errorId, errorMsg) })
    }
}
