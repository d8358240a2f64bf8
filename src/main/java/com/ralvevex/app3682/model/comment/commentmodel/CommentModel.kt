package com.ralvevex.app3682.model.comment.commentmodel

import com.ralvevex.app3682.model.account.Owner
import com.ralvevex.app3682.model.account.OwnerType
import com.google.gson.annotations.SerializedName

/**
 * A comment on a feed post or a gallery file. createdOn is in milliseconds.
 */
data class CommentModel(
        @SerializedName("id") val id: Int,
        @SerializedName("text") var text: String,
        @SerializedName("createdOn") val createdOn: Long,
        @SerializedName("owner") val commentOwner: Owner?,
        @SerializedName("ownerType") val ownerType: OwnerType
)
