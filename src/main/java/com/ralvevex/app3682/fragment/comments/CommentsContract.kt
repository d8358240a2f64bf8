/*
 * Defines both sides of the comments screen. The View receives the outcome of comment, like and
 * paging requests, and the Presenter issues those requests. Each result comes back either as a
 * success payload or as an error given by a nullable string resource id or a nullable message.
 */
package com.ralvevex.app3682.fragment.comments

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app3682.base.fragment.BasePresenter
import com.ralvevex.app3682.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app3682.model.PaginationResponse
import com.ralvevex.app3682.model.comment.EditCommentModel
import com.ralvevex.app3682.model.comment.commentmodel.CommentModel
import com.ralvevex.app3682.model.feed.FeedModel
import com.ralvevex.app3682.model.gallery.albumfile.AlbumFile

interface CommentsContract {

    /**
     * The View is also the SwipeRefreshLayout refresh listener, so swipe-to-refresh calls land on
     * it.
     */
    interface View : OnDrawerOptionEnabled, SwipeRefreshLayout.OnRefreshListener {
        fun onCommentPostSuccess(newComment: CommentModel)

        fun onCommentEditSuccess(editComment: EditCommentModel)

        fun onCommentDeleteSuccess(comment: CommentModel)

        fun onCommentRequestError(@StringRes errorId: Int?, errorMsg: String?)

        fun onToggleLikeError(@StringRes errorId: Int?, errorMsg: String?)

        /**
         * isPagination is echoed unchanged from the matching requestCommentsPaginationInfo call,
         * so the View knows which kind of load this page answers.
         */
        fun onCommentsPaginationInfoRequestSuccess(
            galleryComment:
            PaginationResponse<CommentModel>,
            isPagination: Boolean
        )

        fun onCommentsPaginationInfoRequestError(@StringRes errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {
        abstract fun postComment(commentsObjectId: Int, comment: String)

        abstract fun editComment(id: Int, comment: String)

        abstract fun deleteComment(comment: CommentModel)

        abstract fun requestToggleLike(itemId: Int)

        abstract fun requestCommentsPaginationInfo(
            commentsObjectId: Int,
            id: Int?,
            count: Int?,
            isPagination: Boolean
        )

        abstract fun saveCommentCount(commentsObjectId: Int, count: Int)

        /**
         * Both share methods default to doing nothing, so a presenter overrides only the one for
         * its kind of item.
         */
        open fun shareFeedItem(fragment: Fragment, feedModel: FeedModel){}

        abstract fun saveFeedLikes(feedModel: FeedModel?)

        open fun shareGalleryItem(fragment: Fragment, galleryItem: AlbumFile){}
    }
}
