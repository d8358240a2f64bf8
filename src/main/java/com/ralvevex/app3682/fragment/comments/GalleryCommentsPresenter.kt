/*
 * Handles comments, likes and sharing for gallery album files. Each request goes to the gallery
 * repository together with the presenter's coroutine context and a success and an error callback.
 * The callbacks report results back to the view, and failures go to the view's matching error
 * handler. The feed-only persistence hooks do nothing here. Sharing builds an image attachment
 * from the album file's name and passes it to ShareHelper.
 */
package com.ralvevex.app3682.fragment.comments

import androidx.fragment.app.Fragment

import com.ralvevex.app3682.activity.base.BaseContract
import com.ralvevex.app3682.component.network.repository.GalleryRepository
import com.ralvevex.app3682.model.comment.EditCommentModel
import com.ralvevex.app3682.model.comment.commentmodel.CommentModel
import com.ralvevex.app3682.model.comment.newcomment.GalleryNewCommentModel
import com.ralvevex.app3682.model.feed.FeedModel
import com.ralvevex.app3682.model.file.ServerAttachmentType
import com.ralvevex.app3682.model.gallery.ToggleAlbumItemLikeModel
import com.ralvevex.app3682.model.gallery.albumfile.AlbumFile
import com.ralvevex.app3682.model.serverattachment.ServerAttachment
import com.ralvevex.app3682.model.tool.ShareMessageBuilder
import com.ralvevex.app3682.util.ShareHelper

import timber.log.Timber

class GalleryCommentsPresenter(private val view: CommentsContract.View,
                               private val baseContract: BaseContract) : CommentsContract.Presenter() {
    companion object {
        private val TAG = GalleryCommentsPresenter::class.java.simpleName
    }

    /**
     * Taken once from the base contract at construction, so every request in this presenter goes
     * through the same repository.
     */
    private val galleryRepository: GalleryRepository = baseContract.galleryRepository

    override fun requestCommentsPaginationInfo(
        albumFileId: Int,
        id: Int?,
        count: Int?,
        isPagination: Boolean
    ) {
        Timber.tag(TAG).v("requestCommentsPaginationInfo $albumFileId")
        // isPagination is not sent to the repository; the lambda captures it and hands it back to
        // the view unchanged along with the response.
        galleryRepository.getGalleryAlbumFileCommentsPaginationInfo(albumFileId, id, count, coroutineContext, { commentsPaginationResponse ->
            view.onCommentsPaginationInfoRequestSuccess(commentsPaginationResponse, isPagination)
        }, view::onCommentsPaginationInfoRequestError)
    }

    override fun postComment(commentsObjectId: Int, comment: String) {
        Timber.tag(TAG).v("postComment, commentsObjectId $commentsObjectId, comment $comment")
        val commentModel = GalleryNewCommentModel(commentsObjectId, comment)

        galleryRepository.postGalleryComment(commentModel, coroutineContext,
                view::onCommentPostSuccess, view::onCommentRequestError)
    }

    override fun editComment(id: Int, comment: String) {
        Timber.tag(TAG).v("editComment, id $id, comment $comment")
        val commentModel = EditCommentModel(id, comment)

        // On success the view receives the locally built model holding the new text, not anything
        // returned by the repository.
        galleryRepository.editGalleryComment(commentModel, coroutineContext,
                { view.onCommentEditSuccess(commentModel) }, view::onCommentRequestError)
    }

    override fun deleteComment(comment: CommentModel) {
        Timber.tag(TAG).v("deleteComment $comment")

        // Only the id goes to the repository; the closure keeps the full CommentModel so the view
        // gets back the same object it asked to delete.
        galleryRepository.deleteGalleryComment(comment.id, coroutineContext,
                { view.onCommentDeleteSuccess(comment) }, view::onCommentRequestError)
    }

    override fun saveCommentCount(commentsObjectId: Int, count: Int) {
        // No-op for gallery items
    }

    override fun saveFeedLikes(feedModel: FeedModel?) {
        // No-op for gallery items
    }

    override fun requestToggleLike(itemId: Int) {
        Timber.tag(TAG).v("requestToggleLike")

        // Success is ignored because LikableAndSharableViewModel has already updated the like
        // state and count before calling this; only failures reach the view.
        galleryRepository.toggleAlbumItemLike(ToggleAlbumItemLikeModel(itemId), coroutineContext,
                {}, view::onToggleLikeError)
    }

    override fun shareGalleryItem(fragment: Fragment, galleryItem: AlbumFile) {
        // The fragment must be attached here, since its context is force-unwrapped and a null
        // context throws.
        val shareMessage = ShareMessageBuilder.createShareGalleryMessage(
                fragment.context!!,
                baseContract.appConfigStorage.appSettings.shareConfig.app
        )
        // The attachment is always typed as an image and is identified only by the album file's
        // name; the file repository and app brand come from the base contract.
        ShareHelper(
                fragment,
                shareMessage,
                ServerAttachment(
                        fileName = galleryItem.fileName,
                        type = ServerAttachmentType.IMAGE
                ),
                baseContract.fileRepository,
                baseContract.appConfigStorage.appBrand)
                .share()
    }
}
