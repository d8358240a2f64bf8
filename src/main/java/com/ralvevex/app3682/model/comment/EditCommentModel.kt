/*
 * The new text for the existing comment with the given id.
 */
package com.ralvevex.app3682.model.comment

import com.google.gson.annotations.SerializedName

data class EditCommentModel(
        @SerializedName("id") val id: Int,
        @SerializedName("text") val text: String
)
