/*
 * Presenter for the news feed screen: it sends delete, like, share and paging requests to the feed
 * repository, ToggleLikeSubscriber or ShareHelper, and reports each result back through the view
 * contract. The lastId cursor carries over between paging calls: a fresh load clears it, and each
 * non-empty page moves it to that page's last post id. Four local repositories are created on
 * first use, registered with addCloseable, and drained one item per call, with each tryGet method
 * passing the first stored item to the view and then removing it. The ShareHelper from the latest
 * share is kept so onPause can cancel its task and a permission result can reach it.
 */
package com.ralvevex.app3682.fragment.feed.newsfeed

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.component.module.LikesConterSharePrefStorage
import com.ralvevex.app3682.component.network.repository.FeedRepository
import com.ralvevex.app3682.db.repository.feed.CommentCounterRepository
import com.ralvevex.app3682.db.repository.feed.EditFeedRepository
import com.ralvevex.app3682.db.repository.feed.EditOwnerRepository
import com.ralvevex.app3682.db.repository.feed.IncomingFeedRepository
import com.ralvevex.app3682.model.feed.FeedModel
import com.ralvevex.app3682.model.feed.FeedModelMock
import com.ralvevex.app3682.model.settings.AppSettings
import com.ralvevex.app3682.model.settings.NavigationItem
import com.ralvevex.app3682.model.settings.appbrand.AppBrand
import com.ralvevex.app3682.util.ShareHelper
import com.ralvevex.app3682.util.extension.model.feed.descriptionByType
import com.ralvevex.app3682.util.extension.model.feed.getFirstAttachment

import timber.log.Timber

class BaseNewsFeedPresenter(
        private val view: BaseNewsFeedContract.View,
        private val menuController: MenuController,
        /** The last post already listed: a screen that comes back pages on after it. */
        private var lastId: Int? = null
) : BaseNewsFeedContract.Presenter() {

    private val feedRepository: FeedRepository = menuController.feedRepository

    private val appBrand: AppBrand = menuController.appConfigStorage.appBrand

    private val appSettings: AppSettings = menuController.appConfigStorage.appSettings

    private val serverScreenTitle: String =
            menuController.menuConfigStorage.findNavigationItemTitleByType(NavigationItem.MenuType.FEED)

    /**
     * Read lazily, so like storage is first touched by getStoredFeedModel or clearLikeStorage.
     */
    private val likesStorage: LikesConterSharePrefStorage by lazy {
        menuController.likeStorage
    }

    /**
     * Replaced by every shareFeed call and cleared once a permission result has been passed to it.
     */
    private var shareHelper: ShareHelper? = null
    private var incomingFeedRepository: IncomingFeedRepository? = null
    private var editFeedRepository: EditFeedRepository? = null
    private var editOwnerRepository: EditOwnerRepository? = null
    private var commentCounterRepository: CommentCounterRepository? = null

    override fun onPause() {
        Timber.tag(TAG).v("onPause")
        shareHelper?.attemptCancelTask()
    }

    override fun shareFeed(fragment: Fragment, model: FeedModel) {
        Timber.tag(TAG).v("shareFeed")
        shareHelper = ShareHelper(fragment, getSharedText(model), model.getFirstAttachment(), menuController.fileRepository, appBrand)
        shareHelper?.share()
    }

    override fun requestFeedDelete(feed: FeedModel) {
        Timber.tag(TAG).v("requestFeedDelete")
        feedRepository.deleteFeed(feed.id, coroutineContext,
                { view.onFeedDeleted(feed) },
                { errorCode, errorMessage -> view.showErrorMessage(errorCode, errorMessage) })
    }

    override fun requestToggleLike(feed: FeedModel, adapter: RecyclerView.Adapter<*>) {
        Timber.tag(TAG).v("requestToggleLike")
        ToggleLikeSubscriber(feedRepository).request(coroutineContext, feed, adapter,
                { view.likeRequestSuccess(feed) },
                { errorCode, errorMessage -> view.showErrorMessage(errorCode, errorMessage) })
    }

    override fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        Timber.tag(TAG).v("onRequestPermissionsResult")
        shareHelper?.run {
            onRequestPermissionsResult(requestCode, grantResults)
            // Dropped after forwarding so a later pause or permission result cannot reach a
            // finished share.
            shareHelper = null
        }
    }

    override fun getStoredFeedModel() {
        // When storage holds no count, the view gets FeedModelMock(-1, -1) instead, so
        // updateLikeCounter never receives null.
        view.updateLikeCounter(likesStorage.getCount() ?: FeedModelMock(-1, -1))
    }

    override fun clearLikeStorage() {
        likesStorage.clearStorage()
    }

    override fun tryGetIncomingPost() {
        // The repository is built once and registered through addCloseable, so later polls reuse
        // the same instance.
        if (incomingFeedRepository == null) {
            incomingFeedRepository = IncomingFeedRepository()
            addCloseable(incomingFeedRepository!!)
        }

        // Only one item is delivered per call; with an empty repository nothing happens.
        val data = incomingFeedRepository?.first()
        data?.let {
            view.addNewFeed(data)
            // Removing the item after the view gets it keeps the next poll from delivering the
            // same post twice.
            incomingFeedRepository!!.remove(data)
        }
    }

    override fun tryGetEditedOwnerModel() {
        if (editOwnerRepository == null) {
            editOwnerRepository = EditOwnerRepository()
            addCloseable(editOwnerRepository!!)
        }
        editOwnerRepository!!.first()?.let {
            view.updateOwnerData(it)
            editOwnerRepository!!.remove(it)
        }
    }

    override fun tryGetCommentsCounter() {
        if (commentCounterRepository == null) {
            commentCounterRepository = CommentCounterRepository()
            addCloseable(commentCounterRepository!!)
        }
        commentCounterRepository!!.first()?.let {
            view.updateCommentCounter(it)
            commentCounterRepository!!.remove(it)
        }
    }

    override fun tryGetEditFeed() {
        if (editFeedRepository == null) {
            editFeedRepository = EditFeedRepository()
            addCloseable(editFeedRepository!!)
        }
        editFeedRepository!!.first()?.let {
            view.editFeed(it)
            editFeedRepository!!.remove(it)
        }
    }

    override fun canUserPostFeed() = appSettings.canUserPostFeed

    override fun serverScreenTitle() = serverScreenTitle

    override fun requestFeedPaginationInfo(isPagination: Boolean) {
        // A refresh passes null to request the first page; pagination keeps the cursor. Example: a
        // page with ids 10, 11, 12 sets lastId to 12, and the next paginated call requests posts
        // after 12.
        lastId = if (isPagination) lastId else null
        feedRepository.requestFeedPaginationInfo(lastId, coroutineContext,
                { response ->
                    // Keep the previous cursor when the page is empty
                    response.data?.let {
                        if (it.isNotEmpty()) {
                            lastId = it.last().id
                        }
                    }
                    // Loading is hidden before the response is handed over, and the error path
                    // hides it the same way.
                    view.hideLoading()
                    view.onFeedPaginationInfoResponseSuccess(response, isPagination)
                },
                { errorCode, errorMessage ->
                    view.hideLoading()
                    // A null or empty server message is replaced with the fixed key, so the view
                    // always gets a non-empty string.
                    view.onFeedListRequestError(errorCode, if (errorMessage.isNullOrEmpty()) "ERROR_APPLICATION_IS_STOPPED" else errorMessage)
                })
    }

    /**
     * With a replaceableKey in the share config, the text is the post description, a newline, and
     * a link built from the config and the post id; otherwise it is only the config's app text,
     * with no post content.
     */
    private fun getSharedText(model: FeedModel) =
            if (appSettings.shareConfig.replaceableKey != null)
                model.descriptionByType() + "\n" + ShareHelper.getFeedShareLink(appSettings.shareConfig, model.id.toString())
            else appSettings.shareConfig.app

    companion object {
        private val TAG = BaseNewsFeedPresenter::class.java.simpleName
    }
}
