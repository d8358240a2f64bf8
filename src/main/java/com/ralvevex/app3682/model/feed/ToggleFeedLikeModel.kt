/*
 * Identifies, by feedId, the post that a like toggle applies to.
 */
package com.ralvevex.app3682.model.feed

import com.google.gson.annotations.SerializedName

data class ToggleFeedLikeModel(
        @SerializedName("feedId") val feedId: Int
)
