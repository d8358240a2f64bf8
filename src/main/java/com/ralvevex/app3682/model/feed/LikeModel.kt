package com.ralvevex.app3682.model.feed

import com.ralvevex.app3682.model.account.Owner
import com.ralvevex.app3682.model.account.OwnerType
import com.google.gson.annotations.SerializedName

/**
 * One like of a post and who gave it.
 */
data class LikeModel(
        @SerializedName("owner") val owner: Owner?,
        @SerializedName("ownerType") val ownerType: OwnerType
)
