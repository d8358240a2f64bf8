package com.ralvevex.app3682.model.feedback.feedbackmodel

import android.os.Parcelable
import com.ralvevex.app3682.model.feedback.EmojiQuestion
import com.ralvevex.app3682.model.feedback.RadioQuestion
import com.ralvevex.app3682.model.feedback.SimpleQuestion
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * A questionnaire; its questions are asked in the order simple, radio, emoji.
 */
@Parcelize
data class FeedbackModel(
        @SerializedName("isActive") val isActive: Boolean,
        @SerializedName("typeOfShow") val typeOfShow: FeedbackShowPlace,
        @SerializedName("simpleQuestions") val simpleQuestions: List<SimpleQuestion>,
        @SerializedName("radioQuestions") val radioQuestions: List<RadioQuestion>,
        @SerializedName("emojiQuestions") val emojiQuestions: List<EmojiQuestion>
) : Parcelable
