/*
 * Declares the contract between a news feed screen and its presenter. The View side receives
 * results: feed pages, request errors, deletions, new and edited posts, and like, comment-counter
 * and owner-data updates. Through its parent interfaces it also covers pull-to-refresh and
 * pagination. The Presenter side extends BasePresenter and takes the screen's actions, such as
 * liking, deleting, sharing and paging, along with permission results and pause.
 */
package com.ralvevex.app3682.fragment.feed.newsfeed

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app3682.base.fragment.BasePresenter
import com.ralvevex.app3682.db.model.feed.RCommentCounterModel
import com.ralvevex.app3682.db.model.feed.REditOwnerModel
import com.ralvevex.app3682.fragment.BasePaginationListView
import com.ralvevex.app3682.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app3682.model.PaginationResponse
import com.ralvevex.app3682.model.feed.EditFeedModel
import com.ralvevex.app3682.model.feed.FeedModel
import com.ralvevex.app3682.model.feed.FeedModelMock

interface BaseNewsFeedContract {
    interface View : OnDrawerOptionEnabled, SwipeRefreshLayout.OnRefreshListener, BasePaginationListView {

        fun updateLikeCounter(feed: FeedModelMock)

        fun likeRequestSuccess(feed: FeedModel)

        /**
         * Receives a page of feeds wrapped in a PaginationResponse, together with a flag that
         * tells whether it came from pagination.
         */
        fun onFeedPaginationInfoResponseSuccess(responseBody: PaginationResponse<FeedModel>, isPagination: Boolean)
        fun onFeedListRequestError(errorId: Int?, errorMsg: String?)
        fun onFeedDeleted(feed: FeedModel)
        fun addNewFeed(newFeed: FeedModel)
        fun editFeed(modifiedFeed: EditFeedModel)

        fun showErrorMessage(errorId: Int?, message: String?)

        fun updateCommentCounter(commentCounter: RCommentCounterModel)

        fun updateOwnerData(ownerData: REditOwnerModel)
    }

    abstract class Presenter : BasePresenter() {

        abstract fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray)

        abstract fun requestToggleLike(feed: FeedModel, adapter: RecyclerView.Adapter<*>)

        abstract fun requestFeedPaginationInfo(showPagination: Boolean)
        abstract fun requestFeedDelete(feed: FeedModel)
        abstract fun shareFeed(fragment: Fragment, feed: FeedModel)
        /**
         * The tryGet methods and getStoredFeedModel take no arguments and return nothing, so any
         * data they find must come back through the View callbacks.
         */
        abstract fun tryGetEditedOwnerModel()
        abstract fun tryGetEditFeed()
        abstract fun tryGetIncomingPost()
        abstract fun tryGetCommentsCounter()
        abstract fun serverScreenTitle(): String
        abstract fun canUserPostFeed(): Boolean

        abstract fun clearLikeStorage()
        abstract fun getStoredFeedModel()
        abstract fun onPause()
    }
}
