/*
 * Tells from ownerType whether a client wrote the comment.
 */
package com.ralvevex.app3682.model.comment.commentmodel

import com.ralvevex.app3682.model.account.OwnerType

fun CommentModel.isClient(): Boolean = ownerType == OwnerType.CLIENT
