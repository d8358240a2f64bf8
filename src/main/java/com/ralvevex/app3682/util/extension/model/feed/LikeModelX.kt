package com.ralvevex.app3682.util.extension.model.feed

import com.ralvevex.app3682.model.account.OwnerType
import com.ralvevex.app3682.model.feed.LikeModel

val LikeModel.isClient: Boolean
    get() = ownerType == OwnerType.CLIENT

val LikeModel.ownerId: Int
    get() = owner?.id ?: -1

val LikeModel.ownerName: String?
    get() = owner?.userName

val LikeModel.ownerImageName: String?
    get() = owner?.imageName
