/*
 * Gallery endpoints for paging through albums, through all files or one album's files, and through
 * a file's comments. They also add, edit and delete comments, toggle likes and count shares. Each
 * paged call takes a nullable id and count, and Retrofit leaves out of the query string any of
 * these that is null.
 */
package com.ralvevex.app3682.component.network.api

import com.ralvevex.app3682.model.PaginationResponse
import com.ralvevex.app3682.model.comment.EditCommentModel
import com.ralvevex.app3682.model.comment.commentmodel.CommentModel
import com.ralvevex.app3682.model.comment.newcomment.GalleryNewCommentModel
import com.ralvevex.app3682.model.gallery.Album
import com.ralvevex.app3682.model.gallery.ToggleAlbumItemLikeModel
import com.ralvevex.app3682.model.gallery.albumfile.AlbumFile
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface GalleryApi {

    @GET("v2/Album")
    fun getGalleryAlbums(
        @Query("id") id: Int?,
        @Query("count") count: Int?
    ): Deferred<PaginationResponse<Album>>

    @GET("AlbumFiles/All")
    fun getGalleryAlbumAllItems(
        @Query("id") id: Int?,
        @Query("count") count: Int?
    ): Deferred<PaginationResponse<AlbumFile>>

    /**
     * Here albumId, id and count are all optional, so a null albumId sends no album parameter at
     * all.
     */
    @GET("v2/AlbumFiles")
    fun getGalleryAlbumItems(
        @Query("albumId") albumId: Int?,
        @Query("id") id: Int?,
        @Query("count") count: Int?
    ): Deferred<PaginationResponse<AlbumFile>>

    /**
     * The argument named albumId is what fills the {albumFileId} path placeholder, while id and
     * count go in the query string.
     */
    @GET("AlbumFile/Comments/{albumFileId}")
    fun getGalleryAlbumFileCommentsPaginationInfo(
        @Path("albumFileId") albumId: Int,
        @Query("id") id: Int?,
        @Query("count") count: Int?
    ): Deferred<PaginationResponse<CommentModel>>

    @POST("AlbumFileComment")
    fun postGalleryComment(@Body comment: GalleryNewCommentModel): Deferred<CommentModel>

    @DELETE("AlbumFileComment/{id}")
    fun deleteGalleryComment(@Path("id") commentId: Int): Deferred<ResponseBody>

    @PUT("AlbumFileComment")
    fun editGalleryComment(@Body comment: EditCommentModel): Deferred<ResponseBody>

    @POST("AlbumFiles/Like")
    fun toggleAlbumItemLike(
        @Body toggleAlbumItemLikeModel: ToggleAlbumItemLikeModel
    ): Deferred<ResponseBody>

    /**
     * Shares are counted with a POST that has no body, so the file id travels only in the path.
     */
    @POST("AlbumFiles/IncrementAmountOfShares/{albumFileId}")
    fun incrementAmountOfShares(@Path("albumFileId") albumFileId: Int): Deferred<ResponseBody>
}
