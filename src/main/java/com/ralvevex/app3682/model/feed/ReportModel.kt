package com.ralvevex.app3682.model.feed

import com.google.gson.annotations.SerializedName

/**
 * A report of the post feedId; reasonIndex is the position of the chosen reason.
 */
data class ReportModel(
        @SerializedName("feedId") val feedId: Int,
        @SerializedName("reasonIndex") val reasonIndex: Int
)
