package com.ralvevex.app3682.model.feedback

import com.google.gson.annotations.SerializedName

/**
 * All answers of one filled questionnaire.
 */
data class AnswerModel(
        @SerializedName("answers") val answers: List<QuestionAnswerBody>
)
