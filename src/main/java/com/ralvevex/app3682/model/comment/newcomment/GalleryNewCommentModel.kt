package com.ralvevex.app3682.model.comment.newcomment

import com.google.gson.annotations.SerializedName

/**
 * A new comment on the gallery file objectId.
 */
data class GalleryNewCommentModel(
        @SerializedName("objectId") val objectId: Int,
        @SerializedName("text") val text: String
)
