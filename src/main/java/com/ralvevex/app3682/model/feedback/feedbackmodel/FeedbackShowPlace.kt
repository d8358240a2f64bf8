package com.ralvevex.app3682.model.feedback.feedbackmodel

import com.google.gson.annotations.SerializedName

/**
 * Whether a questionnaire is shown before or after the purchase is finished.
 */
enum class FeedbackShowPlace(val value: Int) {

    @SerializedName("0")
    BEFORE(0),

    @SerializedName("1")
    AFTER(1)
}
