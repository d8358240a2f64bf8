package com.ralvevex.app3682.model.feedback.feedbackmodel

import com.google.gson.annotations.SerializedName

/**
 * What a questionnaire is about; value is sent in the request path.
 */
enum class FeedbackTarget(val value: Int) {

    @SerializedName("0")
    PURCHASE(0),

    @SerializedName("1")
    BOOKING(1)
}
