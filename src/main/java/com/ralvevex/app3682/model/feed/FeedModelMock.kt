package com.ralvevex.app3682.model.feed

import com.google.gson.annotations.SerializedName

/**
 * The like counter of one post, kept to refresh the feed after the post was liked elsewhere.
 */
data class FeedModelMock(
        @SerializedName("id") val id: Int,
        @SerializedName("likesCount") val likesCount: Int
)
