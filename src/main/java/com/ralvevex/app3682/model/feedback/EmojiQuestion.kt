package com.ralvevex.app3682.model.feedback

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * A question answered by choosing one of the emoji variants.
 */
@Parcelize
data class EmojiQuestion(
        @SerializedName("emojiQuestionId") val emojiQuestionId: Int,
        @SerializedName("text") override val text: String?,
        @SerializedName("variants") val variants: List<RadioButtonModel>
) : BaseQuestion
