/*
 * One answer, given as text, to the question questionId by the client clientId.
 */
package com.ralvevex.app3682.model.feedback

import com.google.gson.annotations.SerializedName

data class QuestionAnswerBody(
        @SerializedName("answer") val answer: String,
        @SerializedName("questionId") val questionId: Int,
        @SerializedName("clientId") val clientId: Int
)
