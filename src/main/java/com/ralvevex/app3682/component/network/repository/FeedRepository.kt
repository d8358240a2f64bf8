/*
 * Wraps each feed, comment, like and report endpoint of FeedApi in a callback-style method. Each
 * method builds the API call from its arguments and hands it on with the caller's coroutine
 * context, the success and failure callbacks and the shared TokenErrorHandler. It uses runAsync
 * when a parsed body is expected and runWithoutResultAsync when the caller only needs to know the
 * call finished. No state is kept between calls, so they can be made in any order. Results reach
 * the caller only through the callbacks, and the Job that runAsync returns is dropped here.
 */
package com.ralvevex.app3682.component.network.repository

import com.ralvevex.app3682.component.network.TokenErrorHandler
import com.ralvevex.app3682.component.network.api.FeedApi
import com.ralvevex.app3682.model.PaginationResponse
import com.ralvevex.app3682.model.comment.EditCommentModel
import com.ralvevex.app3682.model.comment.commentmodel.CommentModel
import com.ralvevex.app3682.model.comment.newcomment.FeedNewCommentModel
import com.ralvevex.app3682.model.feed.EditFeedModel
import com.ralvevex.app3682.model.feed.FeedModel
import com.ralvevex.app3682.model.feed.LikeModel
import com.ralvevex.app3682.model.feed.NewFeedModel
import com.ralvevex.app3682.model.feed.ReportModel
import com.ralvevex.app3682.model.feed.ToggleFeedLikeModel
import com.ralvevex.app3682.util.extension.runAsync
import com.ralvevex.app3682.util.extension.runWithoutResultAsync

import kotlin.coroutines.CoroutineContext

import okhttp3.ResponseBody

/**
 * tokenErrorHandler is passed unchanged into every call below, so all feed endpoints share one
 * handler instance.
 */
class FeedRepository(private val feedApi: FeedApi,
                     private val tokenErrorHandler: TokenErrorHandler) {

    /**
     * Fetches an arbitrary URL through the feed API and hands the raw ResponseBody to onSuccess
     * unparsed, leaving reading it to the caller.
     */
    fun getWebPage(url: String, coroutineContext: CoroutineContext, onSuccess: (ResponseBody) -> Unit, onFailed: (code: Int, errorMsg: String) -> Unit) {
            feedApi.getWebPage(url).runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * feedId may be null and is forwarded as is; onSuccess receives a PaginationResponse of
     * FeedModel items.
     */
    fun requestFeedPaginationInfo(feedId: Int?,
                                  coroutineContext: CoroutineContext,
                                  onSuccess: (PaginationResponse<FeedModel>) -> Unit,
                                  onFailed: (code: Int, errorMsg: String) -> Unit) {
            feedApi.getFeedPaginationInfo(feedId).runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun postFeed(newFeedModel: NewFeedModel, coroutineContext: CoroutineContext, onSuccess: (FeedModel) -> Unit, onFailed: (code: Int, errorMsg: String) -> Unit) {
            feedApi.postFeed(newFeedModel).runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * Success delivers an EditFeedModel rather than the full FeedModel that postFeed returns.
     */
    fun editFeed(editFeedModel: EditFeedModel, coroutineContext: CoroutineContext, onSuccess: (EditFeedModel) -> Unit, onFailed: (code: Int, errorMsg: String) -> Unit) {
            feedApi.editFeed(editFeedModel).runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * Uses runWithoutResultAsync, so onSuccess takes no arguments; editComment, deleteComment,
     * toggleFeedLike and reportFeed follow the same pattern.
     */
    fun deleteFeed(feedId: Int, coroutineContext: CoroutineContext, onSuccess: () -> Unit, onFailed: (code: Int, errorMsg: String) -> Unit) {
            feedApi.deleteFeed(feedId).runWithoutResultAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun getFeedCommentsPaginated(feedId: Int,
                                 lastCommentId: Int?,
                                 coroutineContext: CoroutineContext,
                                 onSuccess: (PaginationResponse<CommentModel>) -> Unit,
                                 onFailed: (code: Int, errorMsg: String) -> Unit) {
            // The second API argument is always null here; only feedId and lastCommentId come from
            // the caller, and a null lastCommentId is forwarded as is.
            feedApi.getFeedCommentsPaginated(feedId, null, lastCommentId).runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun postComment(newCommentModel: FeedNewCommentModel, coroutineContext: CoroutineContext, onSuccess: (CommentModel) -> Unit, onFailed: (code: Int, errorMsg: String) -> Unit) {
            feedApi.postComment(newCommentModel).runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * Unlike editFeed, editing a comment yields no model on success, so the callback carries no
     * updated comment.
     */
    fun editComment(editCommentModel: EditCommentModel, coroutineContext: CoroutineContext, onSuccess: () -> Unit, onFailed: (code: Int, errorMsg: String) -> Unit) {
            feedApi.editComment(editCommentModel).runWithoutResultAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun deleteComment(commentId: Int, coroutineContext: CoroutineContext, onSuccess: () -> Unit, onFailed: (code: Int, errorMsg: String) -> Unit) {
            feedApi.deleteComment(commentId).runWithoutResultAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun getFeedLikes(feedId: Int, coroutineContext: CoroutineContext, onSuccess: (List<LikeModel>) -> Unit, onFailed: (code: Int, errorMsg: String) -> Unit) {
            feedApi.getFeedLikes(feedId).runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * This is a single toggle call, so the callback does not say whether the like is now set;
     * getFeedLikes can be called afterwards to read the current likes.
     */
    fun toggleFeedLike(model: ToggleFeedLikeModel, coroutineContext: CoroutineContext, onSuccess: () -> Unit, onFailed: (code: Int, errorMsg: String) -> Unit) {
            feedApi.toggleFeedLike(model).runWithoutResultAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun reportFeed(model: ReportModel, coroutineContext: CoroutineContext, onSuccess: () -> Unit, onFailed: (code: Int, errorMsg: String) -> Unit) {
            feedApi.reportFeed(model).runWithoutResultAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

}
