/*
 * Wraps the two feedback endpoints in callback-style methods that pass the caller's coroutine
 * context, callbacks and the shared TokenErrorHandler along. Fetching the question list goes
 * through runAsync, and submitting answers goes through runWithoutResultAsync. The two methods
 * share no state and need no order between them.
 */
package com.ralvevex.app3682.component.network.repository

import com.ralvevex.app3682.component.network.TokenErrorHandler
import com.ralvevex.app3682.component.network.api.FeedbackApi
import com.ralvevex.app3682.model.feedback.AnswerModel
import com.ralvevex.app3682.model.feedback.feedbackmodel.FeedbackModel
import com.ralvevex.app3682.model.feedback.feedbackmodel.FeedbackTarget
import com.ralvevex.app3682.util.extension.runAsync
import com.ralvevex.app3682.util.extension.runWithoutResultAsync

import kotlin.coroutines.CoroutineContext

class FeedbackRepository(private val feedbackApi: FeedbackApi,
                         private val tokenErrorHandler: TokenErrorHandler) {

    fun getQuestions(questionsType: FeedbackTarget,
                     coroutineContext: CoroutineContext,
                     onSuccess: (List<FeedbackModel>) -> Unit,
                     onFailed: (code: Int, errorMsg: String) -> Unit) {
            // The API takes the target's value field rather than the FeedbackTarget itself, so the
            // request carries whatever value that target holds.
            feedbackApi.getQuestions(questionsType.value).runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun sendAnswers(body: AnswerModel,
                    coroutineContext: CoroutineContext,
                    onSuccess: () -> Unit,
                    onFailed: (code: Int, errorMsg: String) -> Unit) {
            feedbackApi.sendAnswer(body).runWithoutResultAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

}
