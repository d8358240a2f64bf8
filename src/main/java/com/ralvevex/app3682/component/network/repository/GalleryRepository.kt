/*
 * Routes gallery requests for albums, album files, comments, likes and share counts to GalleryApi,
 * and keeps page numbers in SharedPreferences under keys the caller supplies. Each network method
 * calls the matching GalleryApi method and hands its return value, the caller's CoroutineContext,
 * both callbacks and the shared TokenErrorHandler to runAsync. When onSuccess takes no value, it
 * uses runWithoutResultAsync instead. The page methods share only the preferences store and need
 * no call order.
 */
package com.ralvevex.app3682.component.network.repository

import android.content.SharedPreferences

import com.ralvevex.app3682.component.network.TokenErrorHandler
import com.ralvevex.app3682.component.network.api.GalleryApi
import com.ralvevex.app3682.model.PaginationResponse
import com.ralvevex.app3682.model.comment.EditCommentModel
import com.ralvevex.app3682.model.comment.commentmodel.CommentModel
import com.ralvevex.app3682.model.comment.newcomment.GalleryNewCommentModel
import com.ralvevex.app3682.model.gallery.Album
import com.ralvevex.app3682.model.gallery.ToggleAlbumItemLikeModel
import com.ralvevex.app3682.model.gallery.albumfile.AlbumFile
import com.ralvevex.app3682.util.extension.runAsync
import com.ralvevex.app3682.util.extension.runWithoutResultAsync

import kotlin.coroutines.CoroutineContext

class GalleryRepository(private val galleryApi: GalleryApi,
                        private val tokenErrorHandler: TokenErrorHandler,
                        private val sharedPreferences: SharedPreferences) {

    /**
     * Nullable id and count are forwarded unchanged, so GalleryApi decides how a missing cursor or
     * page size is sent.
     */
    fun getGalleryAlbums(id: Int?, count: Int?,
                         coroutineContext: CoroutineContext,
                         onSuccess: (PaginationResponse<Album>) -> Unit,
                         onFailed: (Int, String) -> Unit) {
        // galleryApi.getGalleryAlbums is evaluated here on the caller's thread, as an argument,
        // before runAsync receives its result.
        runAsync(galleryApi.getGalleryAlbums(id, count), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun getGalleryAlbumItems(albumId: Int?,
                             id: Int?, count: Int?,
                             coroutineContext: CoroutineContext,
                             onSuccess: (PaginationResponse<AlbumFile>) -> Unit,
                             onFailed: (Int, String) -> Unit) {
        runAsync(galleryApi.getGalleryAlbumItems(albumId, id, count), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * Unlike getGalleryAlbumItems this takes no albumId, so the listing is not narrowed to one
     * album here.
     */
    fun getGalleryAlbumAllItems(id: Int?, count: Int?,
                                coroutineContext: CoroutineContext,
                                onSuccess: (PaginationResponse<AlbumFile>) -> Unit,
                                onFailed: (Int, String) -> Unit) {
        runAsync(galleryApi.getGalleryAlbumAllItems(id, count), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * albumFileId is non-nullable, so a comment page can't be requested without a file; only the
     * cursor fields id and count may be null.
     */
    fun getGalleryAlbumFileCommentsPaginationInfo(albumFileId: Int, id: Int?, count: Int?,
                                                  coroutineContext: CoroutineContext,
                                                  onSuccess: (PaginationResponse<CommentModel>) -> Unit,
                                                  onFailed: (Int, String) -> Unit) {
        runAsync(galleryApi.getGalleryAlbumFileCommentsPaginationInfo(albumFileId, id, count),
            coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * onSuccess receives the CommentModel returned by the API, not the model that was sent.
     */
    fun postGalleryComment(newCommentModel: GalleryNewCommentModel,
                           coroutineContext: CoroutineContext,
                           onSuccess: (CommentModel) -> Unit,
                           onFailed: (Int, String) -> Unit) {
        runAsync(galleryApi.postGalleryComment(newCommentModel), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * This and the three methods below use runWithoutResultAsync, so onSuccess is called with no
     * value.
     */
    fun editGalleryComment(editCommentModel: EditCommentModel,
                           coroutineContext: CoroutineContext,
                           onSuccess: () -> Unit,
                           onFailed: (Int, String) -> Unit) {
        runWithoutResultAsync(galleryApi.editGalleryComment(editCommentModel), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun deleteGalleryComment(commentId: Int,
                             coroutineContext: CoroutineContext,
                             onSuccess: () -> Unit,
                             onFailed: (Int, String) -> Unit) {
        runWithoutResultAsync(galleryApi.deleteGalleryComment(commentId), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun toggleAlbumItemLike(model: ToggleAlbumItemLikeModel,
                            coroutineContext: CoroutineContext,
                            onSuccess: () -> Unit,
                            onFailed: (Int, String) -> Unit) {
        runWithoutResultAsync(galleryApi.toggleAlbumItemLike(model), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun incrementAmountOfShares(albumItemId: Int,
                                coroutineContext: CoroutineContext,
                                onSuccess: () -> Unit,
                                onFailed: (Int, String) -> Unit) {
        runWithoutResultAsync(galleryApi.incrementAmountOfShares(albumItemId), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so a
     * following getCurrentPage on the same instance already sees the new page.
     */
    fun saveCurrentPage(page: Int, key: String) {
        sharedPreferences.edit().putInt(key, page).apply()
    }

    // -1 means no page is stored for the key
    fun getCurrentPage(key: String): Int = sharedPreferences.getInt(key, -1)

    /**
     * Writing -1 rather than removing the key makes a cleared key read back like one never saved:
     * saveCurrentPage(3, "k") followed by clearCurrentPage("k") leaves getCurrentPage("k") equal
     * to -1.
     */
    fun clearCurrentPage(key: String) {
        sharedPreferences.edit().putInt(key, -1).apply()
    }
}
