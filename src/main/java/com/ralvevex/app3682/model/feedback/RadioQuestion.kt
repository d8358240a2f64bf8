package com.ralvevex.app3682.model.feedback

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * A question answered by choosing one of radioButtons.
 */
@Parcelize
data class RadioQuestion(
        @SerializedName("radioQuestionId") val radioQuestionId: Int,
        @SerializedName("text") override val text: String?,
        @SerializedName("radioButtons") val radioButtons: List<RadioButtonModel>
) : BaseQuestion
