/*
 * Handles comment, like, paging and share actions for one feed item. Each request goes to
 * FeedRepository with the presenter's coroutineContext, and the repository's success and error
 * callbacks are routed to the View. Comment counts go to a CommentCounterRepository that is
 * created on first use. Like counts go to the shared-preferences likes storage taken from
 * BaseContract.
 */
package com.ralvevex.app3682.fragment.comments

import androidx.fragment.app.Fragment
import com.ralvevex.app3682.activity.base.BaseContract
import com.ralvevex.app3682.component.module.LikesConterSharePrefStorage
import com.ralvevex.app3682.component.network.repository.FeedRepository
import com.ralvevex.app3682.db.model.feed.RCommentCounterModel
import com.ralvevex.app3682.db.repository.feed.CommentCounterRepository
import com.ralvevex.app3682.model.comment.EditCommentModel
import com.ralvevex.app3682.model.comment.commentmodel.CommentModel
import com.ralvevex.app3682.model.comment.newcomment.FeedNewCommentModel
import com.ralvevex.app3682.model.feed.FeedModel
import com.ralvevex.app3682.model.feed.FeedModelMock
import com.ralvevex.app3682.model.feed.ToggleFeedLikeModel
import com.ralvevex.app3682.util.ShareHelper
import com.ralvevex.app3682.util.extension.model.feed.descriptionByType
import com.ralvevex.app3682.util.extension.model.feed.getFirstAttachment
import timber.log.Timber

class FeedCommentsPresenter(private val view: CommentsContract.View,
                            private val baseContract: BaseContract)
    : CommentsContract.Presenter() {

    companion object {
        private val TAG = FeedCommentsPresenter::class.java.simpleName
    }

    private val requestManager: FeedRepository = baseContract.feedRepository
    private val likesStorage: LikesConterSharePrefStorage = baseContract.likeStorage

    private var commentCounterRepository: CommentCounterRepository? = null

    /**
     * The repository is created only on the first call: the Elvis branch runs while the field is
     * null, stores the new instance and passes it to addCloseable. Later calls reuse that
     * instance. Each call then adds one record pairing feedId with count.
     */
    override fun saveCommentCount(feedId: Int, count: Int) {
        commentCounterRepository ?: CommentCounterRepository().apply {
            commentCounterRepository = this
            addCloseable(this)
        }
        commentCounterRepository?.add(RCommentCounterModel().apply {
            this.feedId = feedId
            commentCount = count
        })
    }

    override fun postComment(commentsObjectId: Int, comment: String) {
        Timber.tag(TAG).v("postComment, commentsObjectId $commentsObjectId, comment $comment")
        val postComment = FeedNewCommentModel(commentsObjectId, comment)

        requestManager.postComment(
                postComment,
                coroutineContext,
                view::onCommentPostSuccess,
                view::onCommentRequestError
        )
    }

    /**
     * On success the View gets the locally built EditCommentModel, so it sees exactly the id and
     * text that were sent.
     */
    override fun editComment(id: Int, comment: String) {
        Timber.tag(TAG).v("editComment, id $id, comment $comment")
        val editComment = EditCommentModel(id, comment)
        requestManager.editComment(
                editComment,
                coroutineContext,
                { view.onCommentEditSuccess(editComment) },
                view::onCommentRequestError
        )
    }

    /**
     * Only comment.id is sent, and on success the same CommentModel is handed back to the View.
     */
    override fun deleteComment(comment: CommentModel) {
        Timber.tag(TAG).v("deleteComment $comment")
        requestManager.deleteComment(
                comment.id,
                coroutineContext,
                { view.onCommentDeleteSuccess(comment) },
                view::onCommentRequestError
        )
    }

    /**
     * The success callback is empty, so a completed toggle gives no View update and only failures
     * are reported.
     */
    override fun requestToggleLike(itemId: Int) {
        requestManager.toggleFeedLike(
                ToggleFeedLikeModel(itemId),
                coroutineContext,
                {},
                view::onToggleLikeError
        )
    }

    override fun requestCommentsPaginationInfo(commentsObjectId: Int, lastItemId: Int?,
                                               count: Int?, isPagination: Boolean) {
        Timber.tag(TAG).v("requestCommentsList $commentsObjectId")
        // lastItemId goes to the repository as given. isPagination is captured by the success
        // lambda and passed through unchanged.
        requestManager.getFeedCommentsPaginated(
                commentsObjectId,
                lastItemId,
                coroutineContext,
                { view.onCommentsPaginationInfoRequestSuccess(it, isPagination) },
                view::onCommentsPaginationInfoRequestError
        )
    }

    override fun shareFeedItem(fragment: Fragment, feedModel: FeedModel) {
        ShareHelper(fragment,
                getSharedText(feedModel),
                feedModel.getFirstAttachment(),
                baseContract.fileRepository, baseContract.appConfigStorage.appBrand
        ).share()
    }

    private fun getSharedText(model: FeedModel) : String {
        val descByType = model.descriptionByType()
        // The result is the description, a newline, then the link built from the share config and
        // the id as a string. For description "Nice view" and id 42, that gives "Nice view\n"
        // followed by the link for "42".
        return "$descByType\n" + ShareHelper.getFeedShareLink(baseContract.appConfigStorage
                .appSettings.shareConfig, model.id.toString())
    }

    override fun saveFeedLikes(feedModel: FeedModel?) {
        // A null model is ignored; otherwise only its id and likesCount are stored, wrapped in a
        // FeedModelMock.
        feedModel?.let{
            likesStorage.store(FeedModelMock(feedModel.id, feedModel.likesCount))
        }
    }
}
