/*
 * Holds one CommentModel in a read-only property, with equality and hashing based on that comment.
 */
package com.ralvevex.app3682.model.eventbus.feed

import com.ralvevex.app3682.model.comment.commentmodel.CommentModel

data class CommentDeleteEvent(val comment: CommentModel)
