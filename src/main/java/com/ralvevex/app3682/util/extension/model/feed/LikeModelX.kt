/*
 * Reads like-owner details: ownerId returns -1 when there is no owner, while the name and image
 * return null.
 */
package com.ralvevex.app3682.util.extension.model.feed

import com.ralvevex.app3682.model.account.OwnerType
import com.ralvevex.app3682.model.feed.LikeModel

val LikeModel.isClient: Boolean
    get() = ownerType == OwnerType.CLIENT

fun LikeModel.ownerId(): Int =
    owner?.id ?: -1

fun LikeModel.ownerName(): String? =
    owner?.userName

fun LikeModel.ownerImageName(): String? =
    owner?.imageName
