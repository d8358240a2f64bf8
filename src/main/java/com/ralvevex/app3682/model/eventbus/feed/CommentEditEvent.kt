/*
 * Wraps a single CommentModel, so two instances are equal exactly when their comments compare
 * equal.
 */
package com.ralvevex.app3682.model.eventbus.feed

import com.ralvevex.app3682.model.comment.commentmodel.CommentModel

data class CommentEditEvent(val comment: CommentModel)
