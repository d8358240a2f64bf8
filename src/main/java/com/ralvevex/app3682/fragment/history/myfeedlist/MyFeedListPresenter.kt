/*
 * Loads the signed-in user's own feed in pages and handles liking, sharing and deleting single
 * items, sending each result or error code and message to the view. Paging state lives in lastId,
 * which survives between calls so a pagination request continues after the last item already
 * received. The most recent ShareHelper is kept so that onPause can cancel its pending task.
 */
package com.ralvevex.app3682.fragment.history.myfeedlist

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.fragment.feed.newsfeed.ToggleLikeSubscriber
import com.ralvevex.app3682.model.feed.FeedModel
import com.ralvevex.app3682.util.ShareHelper
import com.ralvevex.app3682.util.extension.model.feed.descriptionByType
import com.ralvevex.app3682.util.extension.model.feed.getFirstAttachment

import timber.log.Timber

class MyFeedListPresenter(private val view: MyFeedListContract.View,
                          private val menuController: MenuController)
    : MyFeedListContract.Presenter() {

    private val myAccountRepository = menuController.myAccountRepository
    private val feedRepository = menuController.feedRepository
    private val appBrand = menuController.appConfigStorage.appBrand
    private val appSettings = menuController.appConfigStorage.appSettings

    /**
     * Paging cursor. Null asks for the first page. After each non-empty response it holds the id
     * of that page's final item.
     */
    private var lastId: Int? = null
    /**
     * Replaced on every share, so onPause cancels only the latest share task.
     */
    private var shareHelper: ShareHelper? = null

    override fun onPause() {
        Timber.d("onPause")
        shareHelper?.attemptCancelTask()
    }

    override fun requestToggleLike(feed: FeedModel, adapter: RecyclerView.Adapter<*>) {
        Timber.d("requestToggleLike")
        ToggleLikeSubscriber(feedRepository).request(coroutineContext, feed, adapter, onErrorListener = { code, message ->
            view.showErrorMessage(code, message)
        })
    }

    override fun shareFeed(fragment: Fragment, feed: FeedModel) {
        Timber.d("shareFeed")
        // The shared text is the item's description followed by its share link on a new line.
        shareHelper = ShareHelper(fragment, getSharedText(feed),
                feed.getFirstAttachment(), menuController.fileRepository, appBrand)
        shareHelper?.share()
    }

    override fun requestFeedDelete(feed: FeedModel) {
        Timber.d("requestFeedDelete")
        feedRepository.deleteFeed(feed.id, coroutineContext,
                onSuccess = { view.onFeedDeleted(feed) },
                onFailed = view::showErrorMessage)
    }

    private fun getSharedText(model: FeedModel): String {
        val feedTitle = model.descriptionByType()
        val link = ShareHelper.getFeedShareLink(appSettings.shareConfig, model.id.toString())
        return "$feedTitle\n$link"
    }

    override fun requestUserFeedList(isPagination: Boolean) {
        Timber.d("requestUserFeedList")
        // A fresh load drops the cursor, so the list restarts from the top. Pagination reuses the
        // id saved from the previous response.
        lastId = if (isPagination) lastId else null
        myAccountRepository.getMyFeedPaginationInfo(lastId, null, coroutineContext, {
            val data = it.data
            // A null or empty page leaves lastId unchanged, so the next pagination call sends the
            // same cursor again.
            if (!data.isNullOrEmpty()) {
                lastId = data.last().id
            }
            view.onFeedPaginationInfoResponseSuccess(it, isPagination)
            view.hideLoading()
        }, { code, message ->
            view.showErrorMessage(code, message)
            view.hideLoading()
        })
    }
}
