/*
 * Social feed endpoints for paging through posts and their comments, adding, editing and deleting
 * comments and posts, listing and toggling likes, reporting a post and fetching a web page. Paged
 * calls return a PaginationResponse and take nullable id arguments. Calls that only acknowledge a
 * change return the raw response body.
 */
package com.ralvevex.app3682.component.network.api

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
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface FeedApi {

    @GET("v2/Feed/App/Pagination")
    fun getFeedPaginationInfo(@Query("feedId") feedId: Int?): Deferred<PaginationResponse<FeedModel>>

    /**
     * Both count and commentId are optional, and Retrofit omits whichever one is null from the
     * query string.
     */
    @GET("Feed/{id}/CommentsPaginated")
    fun getFeedCommentsPaginated(
        @Path("id") feedId: Int,
        @Query("count") count: Int?,
        @Query("commentId") commentId: Int?
    ): Deferred<PaginationResponse<CommentModel>>

    @POST("Feed/App/AddComment")
    fun postComment(@Body comment: FeedNewCommentModel): Deferred<CommentModel>

    @DELETE("Feed/App/DeleteComment/{id}")
    fun deleteComment(@Path("id") commentId: Int): Deferred<ResponseBody>

    @PUT("Comment")
    fun editComment(@Body comment: EditCommentModel): Deferred<ResponseBody>

    @GET("Feed/{id}/Likes")
    fun getFeedLikes(@Path("id") feedId: Int): Deferred<List<LikeModel>>

    @POST("Feed/App/Like")
    fun toggleFeedLike(@Body toggleFeedLikeModel: ToggleFeedLikeModel): Deferred<ResponseBody>

    @POST("v2/Feed/App")
    fun postFeed(@Body feed: NewFeedModel): Deferred<FeedModel>

    /**
     * Editing returns the same EditFeedModel type that was sent, whereas postFeed returns a full
     * FeedModel.
     */
    @PUT("v2/Feed/Client")
    fun editFeed(@Body feed: EditFeedModel): Deferred<EditFeedModel>

    @DELETE("v2/Feed/Client/{id}")
    fun deleteFeed(@Path("id") feedId: Int): Deferred<ResponseBody>

    @POST("Feed/App/AddReport")
    fun reportFeed(@Body reportModel: ReportModel): Deferred<ResponseBody>

    @GET
    fun getWebPage(@Url url: String): Deferred<ResponseBody>
}
